package com.cyvaza.re.ui.activity.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.re.data.beans.AdvertInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Part re's full-screen advert: the advert's board is shown with its ads; closing drops the board. */
@RunWith(RobolectricTestRunner.class)
public class AdvertShadeActivityTest {

    @Test
    public void theAdvertsBoardShowsItsAdsAndGoesWithThePage() {
        AdItem ad = new AdItem();
        ad.type = 2;
        ad.text = "周末活动";
        AdvertInfo advert = new AdvertInfo();
        advert.boardName = "shade-test";
        advert.type = 2;
        advert.channel = "shade";
        advert.data = new ArrayList<>();
        advert.data.add(ad);
        ActivityController<AdvertShadeActivity> controller = Robolectric.buildActivity(AdvertShadeActivity.class,
                new Intent().putExtra("Advert", advert)).setup();
        AdvertShadeActivity page = controller.get();
        BillBoard board = AdManager.getInstance().getBillBoard("shade-test");
        LinearLayout container = page.findViewById(com.cyvaza.re.R.bool.billboard_container);
        assertEquals(board, container.getChildAt(0));
        assertTrue(board.hasAds("shade"));
        assertEquals(2000, board.interval);

        page.findViewById(com.cyvaza.re.R.id.closeButton).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertNull(AdManager.getInstance().getBillBoard("shade-test"));
    }
}
