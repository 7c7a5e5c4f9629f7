package com.cyvaza.lib.giftmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The gift mall: the backend's gifts listed, a gift bought from its cell, and a buy the backend refuses. */
@RunWith(RobolectricTestRunner.class)
public class GiftMallListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static BackendServer.Call last(String path) {
        BackendServer.Call found = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            found = call.path.equals(path) ? call : found;
        }
        return found;
    }

    @Test
    public void giftsAreListedAndOneIsBought() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        JYFUser current = new JYFUser();
        current.uid = "100001";
        LoginCache.setCurrentUser(current);
        GiftMallListActivity page = Robolectric.buildActivity(GiftMallListActivity.class).setup().get();
        for (int i = 0; i < 100 && find(page.getWindow().getDecorView(), "Chocolate") == null; i++) {
            idle();
        }
        View name = find(page.getWindow().getDecorView(), "Chocolate");
        assertNotNull(name);
        assertNotNull(find(page.getWindow().getDecorView(), "30金币"));
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        ((View) name.getParent().getParent()).performClick();
        for (int i = 0; i < 50 && last("/Api/Gift/buyGift") == null; i++) {
            idle();
        }
        assertEquals("12", last("/Api/Gift/buyGift").param("pid"));
        page.finish();
    }

    @Test
    public void aBuyWithTooFewCoinsShowsTheBackendsRefusal() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100003;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100003"); // the backend's user 100003 has no coins
        JYFUser current = new JYFUser();
        current.uid = "100003";
        LoginCache.setCurrentUser(current);
        GiftMallListActivity page = Robolectric.buildActivity(GiftMallListActivity.class).setup().get();
        for (int i = 0; i < 100 && find(page.getWindow().getDecorView(), "Chocolate") == null; i++) {
            idle();
        }
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        ((View) find(page.getWindow().getDecorView(), "Chocolate").getParent().getParent()).performClick();
        for (int i = 0; i < 50 && !"Not enough coins for Chocolate".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("Not enough coins for Chocolate", ShadowToast.getTextOfLatestToast());
        page.finish();
    }
}
