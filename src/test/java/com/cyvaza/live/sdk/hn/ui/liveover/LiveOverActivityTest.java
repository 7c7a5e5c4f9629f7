package com.cyvaza.live.sdk.hn.ui.liveover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/**
 * The HN closed-room pages: the anchor's shows the live's figures and the viewer's the anchor, both
 * from the backend's hylive/get_roominfo; their buttons close them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveOverActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends Activity> page;
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtra("roomId", "20001"));
        page = controller;
        return controller.setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theAnchorsPageShowsTheLivesFiguresAndCloses() throws Exception {
        LiveOverAnchorActivity activity = open(LiveOverAnchorActivity.class);
        await(() -> text(activity, R.id.tv_live_over_anchor_xq_duration).length() > 0);
        assertEquals("01:25:30", text(activity, R.id.tv_live_over_anchor_xq_duration));
        assertEquals("3", text(activity, R.id.tv_live_over_anchor_lianmai_count));
        assertEquals("0", text(activity, R.id.tv_live_over_anchor_viewer_count));
        assertEquals("1288", text(activity, R.id.tv_live_over_anchor_append_count));
        activity.findViewById(R.id.iv_live_over_anchor_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theViewersPageShowsTheAnchor() throws Exception {
        LiveOverViewerActivity activity = open(LiveOverViewerActivity.class);
        await(() -> text(activity, R.id.tv_live_over_viewer_hn_nickname).length() > 0);
        assertEquals("Chen", text(activity, R.id.tv_live_over_viewer_hn_nickname));
        activity.findViewById(R.id.tv_live_over_viewer_go_other_home).performClick();
        assertTrue(activity.isFinishing());
    }
}
