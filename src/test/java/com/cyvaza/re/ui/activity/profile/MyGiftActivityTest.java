package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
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

/** Part re's gift page: the received tab lists the gifts others sent the user, the sent tab the user's own. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MyGiftActivity> controller;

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

    private static ListView list(MyGiftActivity page, int tab) {
        return (ListView) page.viewPager.getChildAt(tab).findViewById(R.id.lv_content);
    }

    @Test
    public void tabsListTheReceivedAndSentGifts() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(MyGiftActivity.class).setup();
        MyGiftActivity page = controller.get();
        PageTests.await(() -> page.viewPager.getChildCount() == 2 && list(page, 0).getAdapter() != null
                && list(page, 0).getAdapter().getCount() > 1);
        TextView sender = (TextView) list(page, 0).getAdapter().getView(0, null, list(page, 0)).findViewById(R.id.gift_user_name);
        assertEquals("the gift 100002 sent", "Ben", sender.getText().toString());

        Thread.sleep(600);
        page.sentTab.performClick();
        assertEquals(1, page.viewPager.getCurrentItem());
        PageTests.await(() -> list(page, 1).getAdapter() != null && list(page, 1).getAdapter().getCount() > 1);
        TextView receiver = (TextView) list(page, 1).getAdapter().getView(0, null, list(page, 1)).findViewById(R.id.gift_user_name);
        assertEquals("the gift sent to 100003", "Chen", receiver.getText().toString());
        assertTrue(page.sentTab.isSelected());
    }
}
