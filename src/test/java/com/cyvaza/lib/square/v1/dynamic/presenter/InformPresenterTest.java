package com.cyvaza.lib.square.v1.dynamic.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.mage.token.TokenManager;

/**
 * A moment invitation: the backend keeps it for the receiver and its answer shows as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class InformPresenterTest {

    public static class Host extends MageActivity {
    }

    @Test
    public void sendsTheInvitationAndShowsTheAnswer() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        try {
            ABFragment page = new ABFragment();
            controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
            new InformPresenter(page).sendInform("100002");
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("已通知对方", ShadowToast.getTextOfLatestToast());
            boolean kept = false;
            for (BackendServer.Call call : backend.getReceived()) {
                kept |= call.path.equals("/Api/Dynamic/inform") && "100002".equals(call.param("receiveuid"));
            }
            assertTrue(kept);
        } finally {
            controller.pause().stop().destroy();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }
}
