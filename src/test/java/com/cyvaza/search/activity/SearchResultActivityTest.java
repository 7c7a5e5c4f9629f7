package com.cyvaza.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.dao.MatchedUserDao;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.search.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.store.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SearchResultActivity> page;
    private String host;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        CacheStore.getInstance().putString("user_state", "match_100003", "");
        UserCache.clear();
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private RecyclerView open(String keyword) throws Exception {
        host = PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        // another test may have sent a like to Chen on this device before
        CacheStore.getInstance().putString("user_state", "match_100003", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("rid", "99").putExtra("name", keyword);
        page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list;
    }

    /** A keyword's result page shows the backend's users whose nickname holds it, under the keyword; a row opens the chat with that user, its avatar the user's page. */
    @Test
    public void showsTheUsersTheKeywordNames() throws Exception {
        RecyclerView list = open("che");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Chen", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.ll_layout).performClick();
        Intent chat = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.libs.im.chatdetail.JYChatRoomActivity", chat.getComponent().getClassName());
        assertEquals("100003", String.valueOf(chat.getExtras().get("uid")));

        Thread.sleep(600);
        row.findViewById(R.id.iv_avatar).performClick();
        Intent profile = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.profile.activity.ProfileActivity", profile.getComponent().getClassName());
        assertEquals("100003", profile.getStringExtra("uid"));
    }

    /** A row's like is sent to the backend, which keeps it; the button stays off for that user, also on the next search. */
    @Test
    public void aSentLikeTurnsTheRowsButtonOff() throws Exception {
        RecyclerView list = open("che");
        TextView like = list.getChildAt(0).findViewById(R.id.tv_send_match);
        assertTrue(like.isEnabled());
        like.performClick();
        PageTests.await(() -> !like.isEnabled());
        assertFalse(like.isEnabled());
        assertFalse(MatchedUserDao.getInstance().isMatchAvailable(100003));
        assertTrue(PageTests.post(host + "/Api/Match/send",
                "token=token-100001&uid=100003&source=2").contains("Already sent"));
    }
}
