package com.cyvaza.search.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.search.R;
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
public class SearchResultActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SearchResultActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** A keyword's result page shows the backend's users whose nickname holds it, under the keyword. */
    @Test
    public void showsTheUsersTheKeywordNames() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("rid", "99").putExtra("name", "che");
        page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_nickname);
        assertEquals("Chen", first.getText().toString());
    }
}
