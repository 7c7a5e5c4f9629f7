package com.cyvaza.libs.search.v1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.v1.manager.SearchDataManager;
import com.cyvaza.standin.backend.BackendServer;

import com.cyvaza.libs.framework.beans.SearchCondition;
import com.cyvaza.libs.search.v1.condition.SearchConditionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
        LoginCache.clearLoginInfo();
    }

    /** Logged in as 100002 (m): the search lists the women and leaves no busy indicator; a saved condition (age 27+) keeps only Anna. */
    @Test
    public void listsTheUsersMatchingTheCondition() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        LoginCache.setLoginToken("token-100002");
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commitNow();
        idle();
        assertEquals("Anna,Chen", names());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());

        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.cyvaza.action.reset.condition")
                .putExtra("condition", "{\"min_age\":\"27\"}"));
        idle();
        assertEquals("Anna", names());
        controller.pause().stop().destroy();
    }

    /** A condition saved by the condition page (age 27+) is read back by the next search page and by the condition page. */
    @Test
    public void savedConditionIsReadBack() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        LoginCache.setLoginToken("token-100002");
        LoginCache.setSessionKey("100002");
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.sex = "m";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        SearchCondition condition = new SearchCondition();
        condition.minAge = "27";
        SearchConditionStore.saveCondition(condition, "100002");

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commitNow();
        idle();
        assertEquals("Anna", names());
        controller.pause().stop().destroy();
        assertEquals("27", SearchConditionStore.loadCondition(LoginCache.getSessionKey()).minAge);
    }

    /** The search page's header rows open the nearby and brush-past lists by their jump names. */
    @Test
    public void headerRowsOpenTheNearbyAndBrushPastLists() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        LoginCache.setLoginToken("token-100002");
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commitNow();
        idle();
        Thread.sleep(600); // past the app's 500 ms double-click guard
        host.findViewById(com.cyvaza.R.id.item_neighbor_area).performClick();
        assertEquals("com.cyvaza.libs.search.v1.neighbor.PeopleNearbyListActivity",
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(600);
        host.findViewById(com.cyvaza.R.id.item_miss_area).performClick();
        assertEquals("com.cyvaza.libs.search.v1.miss.BrushPastListActivity",
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    private static String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < SearchDataManager.getInstance().size(); i++) {
            names.append(i == 0 ? "" : ",").append(SearchDataManager.getInstance().get(i).nickname);
        }
        return names.toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
