package com.cyvaza.search.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.search.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class KeywordSearchActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<KeywordSearchActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** Typed text brings the backend's matching nicknames; a tap on one opens its result page. */
    @Test
    public void suggestionOpensItsResults() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        page = Robolectric.buildActivity(KeywordSearchActivity.class).setup();
        ((EditText) page.get().findViewById(R.id.et_keyword)).setText("be");
        ListView list = page.get().findViewById(R.id.list_view);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ben", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ben", next.getStringExtra("name"));
    }

    /** The keyboard's search key opens the result page of the typed keyword. */
    @Test
    public void searchKeyOpensTheKeywordsResults() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        page = Robolectric.buildActivity(KeywordSearchActivity.class).setup();
        EditText input = page.get().findViewById(R.id.et_keyword);
        input.setText("be");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("be", next.getStringExtra("name"));
    }
}
