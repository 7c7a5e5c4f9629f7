package com.cyvaza.re.ui.fragment.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.db.impl.FavoriteStoreFactory;
import com.cyvaza.re.ui.activity.ContentActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Part re's match tab (in its fragment container): the backend's users as cards; a greeting is kept and the next card shows. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ContentActivity> controller;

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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    /** Waits with the main looper's clock going on (the cards post their steps with delays). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theCardsShowTheBackendsUsersAndAGreetingGoesToTheNextOne() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("fragment", MatchFragment.class.getName());
        controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        MatchFragment match = (MatchFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        await(() -> match.userList.size() > 1 && match.leftItemFragment.isResumed()
                && !((TextView) match.leftItemFragment.findView(R.id.tv_name)).getText().toString().isEmpty());
        assertEquals("the others of the backend, oneself left out", 2, match.userList.size());
        long first = match.userList.get(0).uid;
        assertEquals(match.userList.get(0).nickname,
                ((TextView) match.leftItemFragment.findView(R.id.tv_name)).getText().toString());

        Thread.sleep(600);
        match.leftItemFragment.findView(R.id.img_greet).performClick();
        await(() -> match.index == 1 && match.rightItemFragment.isResumed()
                && !((TextView) match.rightItemFragment.findView(R.id.tv_name)).getText().toString().isEmpty());
        assertTrue("the greeting is kept", FavoriteStoreFactory.getInstance().isFavorite(first));
        assertEquals(match.userList.get(1).nickname,
                ((TextView) match.rightItemFragment.findView(R.id.tv_name)).getText().toString());
    }
}
