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

import java.util.concurrent.atomic.AtomicInteger;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.mage.token.TokenManager;

/**
 * The publisher deletes a moment: the backend removes it and the listener hears it; a second
 * delete of the same moment is refused and is not heard.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteDynamicPresenterTest {

    public static class Host extends MageActivity {
    }

    @Test
    public void deletesTheUsersMomentOnce() throws Exception {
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
            AtomicInteger deleted = new AtomicInteger();
            DeleteDynamicPresenter presenter = new DeleteDynamicPresenter(page, deleted::incrementAndGet);
            presenter.deleteDynamic("m1");
            waitForAnswers(backend, 1);
            assertEquals(1, deleted.get());
            presenter.deleteDynamic("m1");
            waitForAnswers(backend, 2);
            assertEquals(1, deleted.get());
        } finally {
            controller.pause().stop().destroy();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }

    private static void waitForAnswers(BackendServer backend, int calls) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            long seen = backend.getReceived().stream().filter(c -> c.path.equals("/app.php")).count();
            if (seen >= calls && i > 5) {
                return;
            }
        }
    }
}
