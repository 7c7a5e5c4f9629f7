package com.cyvaza.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The ended live's detail dialog: the anchor's shows the time, the audience and the admires from
 * the old live server; a viewer's follows the anchor (kept by the backend).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailDialogFragmentTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<Activity> host;
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Dialog show(Bundle args) {
        DetailDialogFragment fragment = new DetailDialogFragment();
        args.putString("time", "00:42:10");
        args.putString("totalMemberCount", "36");
        fragment.setArguments(args);
        fragment.show(host.get().getFragmentManager(), "detail");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAnchorsDetailShowsTheAdmires() throws Exception {
        Dialog dialog = show(new Bundle());
        await(() -> text(dialog, R.id.tv_admires).length() > 0);
        assertEquals("00:42:10", text(dialog, R.id.tv_time));
        assertEquals("36", text(dialog, R.id.tv_members));
        assertEquals("60", text(dialog, R.id.tv_admires));
    }

    @Test
    public void aViewerFollowsTheAnchor() throws Exception {
        Bundle args = new Bundle();
        args.putString("source", "player");
        args.putString("pusherId", "JY_100002");
        args.putString("pusherSex", "m");
        Dialog dialog = show(args);
        dialog.findViewById(R.id.btn_live_end_follow).performClick();
        await(() -> "已关注".equals(text(dialog, R.id.btn_live_end_follow)));
        assertEquals("已关注", text(dialog, R.id.btn_live_end_follow));
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("Api/Relation/addAttention")
                && "100002".equals(call.param("touid"))));
    }
}
