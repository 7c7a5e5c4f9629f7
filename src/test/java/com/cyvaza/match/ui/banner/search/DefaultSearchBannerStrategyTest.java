package com.cyvaza.match.ui.banner.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.widget.CustomViewFlipper;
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

@RunWith(RobolectricTestRunner.class)
public class DefaultSearchBannerStrategyTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    /** The match tab's search bar (case 090202) rolls the backend's words; its search button opens the shown word's search. */
    @Test
    public void searchBarShowsTheBackendsWordsAndSearchesTheShownOne() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        JYCardStackFragment fragment = new JYCardStackFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();

        CustomViewFlipper flipper = fragment.getView().findViewById(com.cyvaza.libs.match.R.id.bh_homepage_viewflipper);
        assertNotNull(flipper);
        // 100001 (f) is shown the other sex's users: Ben (100002)
        assertEquals(1, flipper.getChildCount());
        TextView word = (TextView) flipper.getCurrentView();
        assertEquals("Ben", word.getText().toString());
        assertEquals("100002", word.getTag());

        Thread.sleep(600);
        fragment.getView().findViewById(com.cyvaza.libs.match.R.id.banner_title_right_text).performClick();
        idle();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("SearchResultV2Activity"));
        controller.pause().stop().destroy();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
