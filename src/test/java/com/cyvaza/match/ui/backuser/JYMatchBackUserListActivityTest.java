package com.cyvaza.match.ui.backuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The back user list: the users one passed on the match cards, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class JYMatchBackUserListActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<JYMatchBackUserListActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private void open(String... passed) throws Exception {
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        for (String uid : passed) {
            HttpURLConnection post = (HttpURLConnection) new URL(host + "/Api/Relation/addDisLike").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("token=token-100002&touid=" + uid).getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
        }
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        LoginCache.setLoginToken("token-100002");
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        page = Robolectric.buildActivity(JYMatchBackUserListActivity.class).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheUsersPassedOnTheCards() throws Exception {
        open("100003");
        assertEquals(1, page.get().getListAdapter().getItemCount());
        assertTrue(texts(page.get().getWindow().getDecorView()).contains("Chen"));
    }

    /** Nobody passed: the first page is empty, so the empty page shows its text. */
    @Test
    public void anEmptyFirstPageShowsTheEmptyPage() throws Exception {
        open();
        assertEquals(0, page.get().getListAdapter().getItemCount());
        assertTrue(texts(page.get().getWindow().getDecorView()).contains("暂无数据"));
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
