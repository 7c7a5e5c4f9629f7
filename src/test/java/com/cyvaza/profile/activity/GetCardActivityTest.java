package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.interceptor.beans.JY_ButtonInfo;
import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.GetCardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.jump.JumpParams;

/** The merchant card layer: the card handed to it, its code copied, its button's jump. */
@RunWith(RobolectricTestRunner.class)
public class GetCardActivityTest {

    @Test
    public void showsTheCardCopiesItsCodeAndFollowsItsButton() {
        GetCardBean card = new GetCardBean();
        card.cardName = "Tea House";
        card.couponName = "20% off";
        card.couponContent = "Any drink";
        card.code = "TEA-2024";
        card.button = new JY_ButtonInfo();
        card.button.text = "去看看";
        card.button.type = 1;
        card.button.jumpTarget = "JY_WebBrowser";
        card.button.jumpData = "{go:'JY_WebBrowser',link:'https://w.example/tea'}";
        ActivityController<GetCardActivity> controller = Robolectric.buildActivity(GetCardActivity.class,
                new Intent().putExtra("couponbean", card)).setup();
        GetCardActivity page = controller.get();
        assertEquals("Tea House", ((TextView) page.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_couponContent2).getVisibility());
        assertEquals("去看看", ((TextView) page.findViewById(R.id.btn_use)).getText().toString());

        page.findViewById(R.id.ll_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TEA-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.btn_use).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("https://w.example/tea", JumpParams.getString("url", next));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
