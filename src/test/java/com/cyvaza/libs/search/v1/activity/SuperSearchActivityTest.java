package com.cyvaza.libs.search.v1.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.v1.fragment.SearchResultFragment;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class SuperSearchActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SuperSearchActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** The shown tab loads its first page as it comes into view: the users whose nickname holds the tab's name. */
    @Test
    public void shownTabListsTheUsersOfItsKeyword() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperSearchActivity.class)
                .putExtra("tabs", "[{\"rid\":\"7\",\"name\":\"ann\"},{\"rid\":\"8\",\"name\":\"zzz\"}]");
        controller = Robolectric.buildActivity(SuperSearchActivity.class, intent).setup();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        SearchResultFragment tab = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchResultFragment && fragment.getUserVisibleHint()) {
                tab = (SearchResultFragment) fragment;
            }
        }
        assertEquals(1, tab.getAdapter().getItemCount());
    }
}
