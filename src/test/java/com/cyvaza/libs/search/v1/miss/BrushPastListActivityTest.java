package com.cyvaza.libs.search.v1.miss;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class BrushPastListActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<BrushPastListActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private void open() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.sex = "f";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        page = Robolectric.buildActivity(BrushPastListActivity.class).setup();
        for (int i = 0; i < 200 && page.get().getPastList().size() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Users beyond the notification distance come as recommended, under the header row that spans the list. */
    @Test
    public void recommendedUsersFollowTheirHeaderRow() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sharedpre", Context.MODE_PRIVATE)
                .edit().putString("distanceNotification", "0.5").commit();
        open();
        assertEquals(2, page.get().getPastList().size());
        assertEquals(1, page.get().getPastList().get(0).itemType);
        assertEquals("Ben", page.get().getPastList().get(1).nickname);
        assertEquals(true, page.get().getPastList().get(1).recommend);
    }

    /** The brush-past list shows the other-sex users within the notification distance of the user's place. */
    @Test
    public void listsTheOtherSexWhoPassedBy() throws Exception {
        open();
        assertEquals(1, page.get().getPastList().size());
        assertEquals("Ben", page.get().getPastList().get(0).nickname);
        assertEquals(0, page.get().getPastList().get(0).itemType);
        assertEquals(0, page.get().getPastList().get(0).sortWeight);

        // a like sent elsewhere (the profile page's) shows on the row
        LocalBroadcastManager.getInstance(page.get()).sendBroadcast(
                new Intent("com.cyvaza.re.action.update.like").putExtra("uid", "100002"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.get().getPastList().get(0).sortWeight);
    }
}
