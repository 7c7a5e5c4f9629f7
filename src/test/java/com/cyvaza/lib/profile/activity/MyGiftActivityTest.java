package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The gift record page (MyGiftActivity): the received and sent lists from the backend's records; an avatar opens that user's page. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MyGiftActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsReceivedAndSentGiftsAndAnAvatarOpensThatProfile() throws Exception {
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(MyGiftActivity.class).setup();
        idle();
        View decor = page.get().getWindow().getDecorView();
        // received: Ben's two chocolates (backend-data-profile.json's record)
        View sender = find(decor, "Ben");
        assertTrue(sender != null && find(decor, "Chocolate x2") != null);
        Thread.sleep(600);
        ((View) sender.getParent().getParent()).findViewById(R.id.avatar_layout).performClick();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", next.getStringExtra("uid"));
        // sent: the rose to Chen
        ((ViewPager) page.get().findViewById(R.id.view_pager)).setCurrentItem(0);
        idle();
        assertTrue(find(decor, "Chen") != null && find(decor, "Rose") != null);
    }

    @Test
    public void bothListsShowTheBadNetworkPageOnAnHttpError() throws Exception {
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        String host = System.getProperty("mage.http.host");
        System.setProperty("mage.http.host", host + "/gone"); // the backend answers HTTP 404 there
        try {
            page = Robolectric.buildActivity(MyGiftActivity.class).setup();
            idle();
            ((ViewPager) page.get().findViewById(R.id.view_pager)).setCurrentItem(0);
            idle();
        } finally {
            System.setProperty("mage.http.host", host);
        }
        List<Fragment> tabs = page.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            assertTrue(tab.toString(), find(tab.getView(), page.get().getString(R.string.cr_bad_net_tips)) != null);
        }
    }
}
