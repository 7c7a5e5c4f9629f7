package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.match.ui.match.JYCardStackFragment;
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

/** A tap on the match tab's card opens that user's page (OtherInfoActivity, with its uid). */
@RunWith(RobolectricTestRunner.class)
public class OtherInfoFromMatchCardTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<AppCompatActivity> host;

    @After
    public void close() {
        host.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void aCardTapOpensTheUsersPage() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        JYCardStackFragment fragment = new JYCardStackFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && CardCache.getInstance().getCount() < 2; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View card = fragment.getView().findViewById(com.cyvaza.libs.match.R.id.jy_match_card_item_view);
        Thread.sleep(600);
        card.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), next.getComponent().getClassName());
        // the shown card's user (one of the other two)
        assertTrue(next.getStringExtra("uid").matches("10000[23]"));
    }
}
