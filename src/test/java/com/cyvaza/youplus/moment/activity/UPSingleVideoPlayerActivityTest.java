package com.cyvaza.youplus.moment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.txvideo.list.VideoPlayerView;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The youplus single video page: a moment's video, fetched by its id, plays with its owner and title. */
@RunWith(RobolectricTestRunner.class)
public class UPSingleVideoPlayerActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<UPSingleVideoPlayerActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    private UPSingleVideoPlayerActivity open(String id) throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UPSingleVideoPlayerActivity.class).putExtra("id", id);
        page = Robolectric.buildActivity(UPSingleVideoPlayerActivity.class, intent).setup();
        return page.get();
    }

    @Test
    public void theMomentsVideoPlaysWithItsOwnerAndTitle() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1/vod/v11.mp4")), new ShadowMediaPlayer.MediaInfo(8000, 0));
        UPSingleVideoPlayerActivity activity = open("v11");
        View info = activity.findViewById(R.id.up_vod_info);
        PageTests.await(() -> info.getVisibility() == View.VISIBLE);

        assertEquals("Anna", ((TextView) activity.findViewById(R.id.up_vod_nickname)).getText().toString());
        assertEquals("Sunset at the lake", ((TextView) activity.findViewById(R.id.up_vod_title)).getText().toString());
        assertEquals("Sunset at the lake", ((TextView) activity.findViewById(R.id.up_vod_controller_title)).getText().toString());
        VideoPlayerView player = (VideoPlayerView) activity.mediator.getPlayerView();
        PageTests.await(() -> player.getPlayer().isPlaying());
        assertTrue(player.getPlayer().isPlaying());
    }

    @Test
    public void anUnknownVideoIsRefusedAndNothingShows() throws Exception {
        UPSingleVideoPlayerActivity activity = open("v99");
        PageTests.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.up_vod_info).getVisibility());
    }
}
