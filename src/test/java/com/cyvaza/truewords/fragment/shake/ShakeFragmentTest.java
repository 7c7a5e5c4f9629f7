package com.cyvaza.truewords.fragment.shake;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import syvelio.framework.activity.MageActivity;

/** The true words shake tab: a shake brings another user's question in the dialog; those not answered come back. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFragmentTest {

    public static class Host extends MageActivity {
    }

    private final BackendServer backend = new BackendServer();

    private ActivityController<Host> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    private ShakeFragment open() throws InterruptedException {
        ShakeQuestionCache.getInstance().clear();
        controller = Robolectric.buildActivity(Host.class).setup();
        ShakeFragment tab = new ShakeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> !ShakeQuestionCache.getInstance().hasMore());
        return tab;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String shownQuestion() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.question)).getText().toString();
    }

    @Test
    public void aShakeShowsAQuestionAndTheUnansweredComeBack() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100003;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100003");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);

        ShakeFragment tab = open();
        View entry = tab.findView(R.id.tv_shake_msg);
        assertEquals(View.GONE, entry.getVisibility());

        tab.onShake();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("你理想中的约会是什么样的？", shownQuestion());
        ShadowDialog.getLatestDialog().dismiss();
        tab.onShake();
        await(() -> ShakeQuestionCache.getInstance().getCount() == 2);
        assertEquals("你最难忘的一次旅行是哪里？", shownQuestion());
        ShadowDialog.getLatestDialog().dismiss();
        tab.onShake();
        await(() -> "暂时没有新的问题了，过会儿再摇".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();

        // opened again: the two questions shaken and not answered wait behind the message entry
        tab = open();
        assertEquals(2, ShakeQuestionCache.getInstance().getCount());
        assertEquals(View.VISIBLE, tab.findView(R.id.tv_shake_msg).getVisibility());
        tab.findView(R.id.tv_shake_msg).performClick();
        assertEquals("你理想中的约会是什么样的？", shownQuestion());
    }
}
