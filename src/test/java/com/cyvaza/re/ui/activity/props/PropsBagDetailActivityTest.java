package com.cyvaza.re.ui.activity.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Part re's props bag page: the bag's detail from the backend (app.php giftsystemnew bagdetail), its
 * gifts paged three to a page, and the bag bought (buygift: the backend's message told, the page closed).
 */
@RunWith(RobolectricTestRunner.class)
public class PropsBagDetailActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<PropsBagDetailActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theBagsGiftsShowAndTheBagIsBought() throws Exception {
        PageTests.logInCurrent(100001);
        Gift bag = new Gift();
        bag.packageId = "901";
        bag.name = "甜蜜礼包";
        Intent intent = new Intent().putExtra("gift", bag).putExtra("protype", "2").putExtra("isBuy", true);
        controller = Robolectric.buildActivity(PropsBagDetailActivity.class, intent).setup();
        PropsBagDetailActivity page = controller.get();
        PageTests.await(() -> page.detailBean != null);
        assertEquals("仅 40", ((TextView) page.findViewById(R.id.priceText)).getText().toString());
        assertEquals(1, page.pagerAdapter.getCount());
        assertEquals("Rose", ((TextView) page.pagerAdapter.getPagerItems().get(0).findViewById(R.id.first_gif_text)).getText().toString());
        assertEquals("Chocolate", ((TextView) page.pagerAdapter.getPagerItems().get(0).findViewById(R.id.second_gif_text)).getText().toString());

        page.findViewById(R.id.actionButton).performClick();
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("已购买甜蜜礼包", ShadowToast.getTextOfLatestToast());
    }
}
