package com.cyvaza.live.sdk.ui.officialservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The official service video page: the backend's video of the id handed in plays in the player, a
 * tap on its play button pauses it and the next plays on; an unknown video plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class JYLiveVideoPlayActivityTest {

    private static final String VIDEO = "http://127.0.0.1/vod/official-ov1.mp4";

    @Test
    public void theBackendsVideoPlaysAndItsButtonPausesAndPlays() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        BackendServer backend = new BackendServer();
        PageTests.startBackend(backend);
        JYFUser before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JYLiveVideoPlayActivity.class)
                .putExtra("id", "ov1").putExtra("orderSource", "official_service");
        ActivityController<JYLiveVideoPlayActivity> page = Robolectric.buildActivity(JYLiveVideoPlayActivity.class, intent).setup();
        try {
            JYLiveVideoPlayActivity activity = page.get();
            View centerBg = activity.findViewById(R.id.live_ui_play_or_pause_center_view_bg);
            PageTests.await(() -> centerBg.getVisibility() == View.GONE);
            assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/api/official/video")
                    && "ov1".equals(call.param("id")) && "official_service".equals(call.param("order_source"))));
            PageTests.await(() -> "01:05".contentEquals(((TextView) activity.findViewById(R.id.live_ui_play_totalTime)).getText()));

            ImageView bottomPlay = activity.findViewById(R.id.live_ui_play_or_pause_bottom_view);
            bottomPlay.performClick();
            assertEquals(View.VISIBLE, centerBg.getVisibility());
            bottomPlay.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, centerBg.getVisibility());

            activity.findViewById(R.id.live_ui_video_back).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            backend.stop();
        }
    }

    @Test
    public void anUnknownVideoPlaysNothing() throws Exception {
        BackendServer backend = new BackendServer();
        PageTests.startBackend(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JYLiveVideoPlayActivity.class).putExtra("id", "nope");
        ActivityController<JYLiveVideoPlayActivity> page = Robolectric.buildActivity(JYLiveVideoPlayActivity.class, intent).setup();
        try {
            PageTests.await(() -> backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/api/official/video")));
            Thread.sleep(300);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, page.get().findViewById(R.id.live_ui_play_or_pause_center_view_bg).getVisibility());
            assertEquals(View.VISIBLE, page.get().findViewById(R.id.live_ui_video_loading).getVisibility());
        } finally {
            page.pause().stop().destroy();
            backend.stop();
        }
    }
}
