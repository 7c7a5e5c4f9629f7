package com.cyvaza.match.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.match.ui.match.cache.CardCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The match screens that host the card page: each shows the backend's cards for the user. */
@RunWith(RobolectricTestRunner.class)
public class MatchHostActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
        CardCache.getInstance().getCards().clear();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void matchAndHomeScreensShowTheCardPage() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100002;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100002");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);

        for (Class<? extends Activity> host : java.util.Arrays.asList(MatchActivity.class, HomeActivity.class)) {
            CardCache.getInstance().getCards().clear();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(host).setup();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(host.getSimpleName(), 2, CardCache.getInstance().getCount());
            assertEquals("100001,100003", CardCache.getInstance().getCard(0).getBirthday() + ","
                    + CardCache.getInstance().getCard(1).getBirthday());
            controller.pause().stop().destroy();
        }
    }
}
