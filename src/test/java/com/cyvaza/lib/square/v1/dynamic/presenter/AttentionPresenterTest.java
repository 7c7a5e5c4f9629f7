package com.cyvaza.lib.square.v1.dynamic.presenter;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.token.TokenManager;

/**
 * The moments' follow check: the backend answers whether the user follows each asked user, and
 * the listener hears the answer's uid with that state.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionPresenterTest {

    public static class Host extends MageActivity {
    }

    @Test
    public void hearsWhetherTheUserFollowsEachAskedUser() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        try {
            Map<String, Boolean> heard = new HashMap<>();
            AttentionPresenter presenter = new AttentionPresenter(heard::put);
            presenter.checkAttention(controller.get(), "100002", "jy");
            presenter.checkAttention(controller.get(), "100003", "jy");
            for (int i = 0; i < 200 && heard.size() < 2; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Boolean.TRUE, heard.get("100002"));
            assertEquals(Boolean.FALSE, heard.get("100003"));
        } finally {
            controller.pause().stop().destroy();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }
}
