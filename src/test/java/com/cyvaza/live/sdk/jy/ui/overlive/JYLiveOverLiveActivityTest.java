package com.cyvaza.live.sdk.jy.ui.overlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.jy.ui.R;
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
 * The JY closed-room pages: the anchor's shows the room's figures from the backend; the viewer's
 * shows the anchor and its billboard's advert, follows the anchor (kept by the backend) and opens
 * a recommended room.
 */
@RunWith(RobolectricTestRunner.class)
public class JYLiveOverLiveActivityTest {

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

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAnchorsPageShowsTheRoomsFigures() throws Exception {
        JYLiveAnchorOverLiveActivity activity = open(JYLiveAnchorOverLiveActivity.class);
        await(() -> text(activity, R.id.live_ui_anchor_over_live_duration_time).length() > 0);
        assertEquals("01:25:30", text(activity, R.id.live_ui_anchor_over_live_duration_time));
        assertEquals("1288", text(activity, R.id.live_ui_anchor_over_live_fate_value));
        assertEquals("0", text(activity, R.id.live_ui_anchor_over_live_watcher_count));
        assertTrue(text(activity, R.id.live_ui_anchor_over_feedback_hint).length() > 0);
    }

    @Test
    public void theViewerFollowsTheAnchorAndOpensARecommendedRoom() throws Exception {
        JYLiveViewerOverLiveActivity activity = open(JYLiveViewerOverLiveActivity.class);
        RecyclerView grid = activity.findViewById(R.id.live_ui_live_viewer_over_recyclerview);
        await(() -> text(activity, R.id.live_ui_viewer_over_anchor_nickname).length() > 0
                && grid.getAdapter().getItemCount() > 0);
        assertEquals("Chen", text(activity, R.id.live_ui_viewer_over_anchor_nickname));
        // the billboard's advert of its location (mkt/adapi2, live_1109_1)
        await(() -> shows(activity.getWindow().getDecorView(), "关注主播，开播时第一时间提醒你"));
        assertTrue(shows(activity.getWindow().getDecorView(), "关注主播，开播时第一时间提醒你"));
        assertEquals("关注", text(activity, R.id.live_ui_viewer_over_follow));

        activity.findViewById(R.id.live_ui_viewer_over_follow).performClick();
        await(() -> "已关注".equals(text(activity, R.id.live_ui_viewer_over_follow)));
        assertEquals("已关注", text(activity, R.id.live_ui_viewer_over_follow));
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/api/user/follow")
                && "100003".equals(call.param("touid"))));

        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("20001", next.getStringExtra("roomId"));
        assertTrue(activity.isFinishing());
    }
}
