package com.cyvaza.libs.search.v1.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.v1.manager.SearchFilterUserStore;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    /** The keyword search's result page (as the keyword page opens it) lists the users whose nickname holds the keyword. */
    @Test
    public void keywordListsTheUsersWhoseNicknameHoldsIt() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("name", "ann").putExtra("rid", "99");
        Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, SearchFilterUserStore.getInstance().size());
        assertEquals("Anna", SearchFilterUserStore.getInstance().get(0).nickname);
    }
}
