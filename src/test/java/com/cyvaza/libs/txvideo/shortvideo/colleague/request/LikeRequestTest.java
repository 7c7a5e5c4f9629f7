package com.cyvaza.libs.txvideo.shortvideo.colleague.request;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.txvideo.shortvideo.colleague.callback.ResultCallback;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** A moment's like and its taking back, which the backend keeps; a second like is refused. */
@RunWith(RobolectricTestRunner.class)
public class LikeRequestTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @Test
    public void aLikeIsKeptAndTakenBack() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        List<String> heard = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onFailure(int errorCode, String errorMsg) { heard.add("failed " + errorMsg); }
            public void onSuccess(String msg) { heard.add(msg); }
        };
        try {
            String[] flags = {"0", "0", "1"};
            for (int n = 0; n < flags.length; n++) {
                new LikeRequest(callback).sendLike(page.get(), "77", "100002", flags[n]);
                for (int i = 0; i < 200 && heard.size() <= n; i++) {
                    Thread.sleep(50);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
            }
            assertEquals("点赞成功", heard.get(0));
            assertEquals(3, heard.size());
            assertEquals("已取消点赞", heard.get(2));
            assertEquals(false, heard.get(1).equals("点赞成功"));
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            TokenManager.getInstance().getStore("mage_token_store").clear();
        }
    }
}
