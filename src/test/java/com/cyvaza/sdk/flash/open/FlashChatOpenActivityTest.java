package com.cyvaza.sdk.flash.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The flash chat's open page: its dialog shows the given title and text; closing it closes the page. */
@RunWith(RobolectricTestRunner.class)
public class FlashChatOpenActivityTest {

    @Test
    public void showsTheNoticeAndClosesWithIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashChatOpenActivity.class)
                .putExtra("title", "闪聊开启").putExtra("content", "今天还有3次免费机会");
        ActivityController<FlashChatOpenActivity> page = Robolectric.buildActivity(FlashChatOpenActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FCOpenDialog);
        assertEquals("闪聊开启", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今天还有3次免费机会", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(!dialog.isShowing());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
