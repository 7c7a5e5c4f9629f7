package com.cyvaza.match.ui.banner.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.libs.match.R;
import com.cyvaza.libs.search.v2.activity.SearchResultV2Activity;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.widget.CustomViewFlipper;
import com.cyvaza.sdk.abtest.AbTestManager;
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

    /** The match tab's search banner (case 090202's default): the backend's words roll in it, and its search button opens the shown word's search. */
    @Test
    public void matchTabBannerShowsTheBackendsWordsAndSearchesTheShownOne() throws Exception {
        assertTrue(AbTestManager.getStrategy("090202") instanceof DefaultSearchBannerStrategy);
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        JYCardStackFragment fragment = new JYCardStackFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();

        // Anna's words: the other-sex user Ben's nickname
        CustomViewFlipper flipper = fragment.getView().findViewById(R.id.bh_homepage_viewflipper);
        assertEquals(1, flipper.getChildCount());
        TextView word = (TextView) flipper.getCurrentView();
        assertEquals("Ben", word.getText().toString());
        assertEquals("100002", word.getTag());

        Thread.sleep(600);
        fragment.getView().findViewById(R.id.banner_title_right_text).performClick();
        idle();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SearchResultV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ben", next.getStringExtra("keys"));
        // the bar's word area opens the accurate search page (product_1707), past the listener's 500 ms
        Thread.sleep(600);
        fragment.getView().findViewById(R.id.ll_search_text).performClick();
        next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.cyvaza.libs.search.v2.activity.AccurateSearchActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
