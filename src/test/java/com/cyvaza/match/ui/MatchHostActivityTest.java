package com.cyvaza.match.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.match.ui.match.cache.CardCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100002);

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
