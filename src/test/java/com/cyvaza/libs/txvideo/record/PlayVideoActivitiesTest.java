package com.cyvaza.libs.txvideo.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cyvaza.libs.txvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import syvelio.mage.jump.builder.JumpBuilder;

/** The two video players, opened by the jump names their callers use, with the video's path. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivitiesTest {

    private static final String VIDEO = "http://127.0.0.1/files/clip.mp4";

    private static Intent jump(String name) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        return JumpBuilder.create(name).put("videoPath", VIDEO).buildIntent(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playVideoPlaysAndATapCloses() {
        Intent intent = jump("PlayVideo");
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        Activity page = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.rl_root).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void progressPlayerPausesAndResumesOnTap() {
        Intent intent = jump("PlayVideoProgress");
        assertEquals(PlayVideoProgressActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayVideoProgressActivity> controller =
                Robolectric.buildActivity(PlayVideoProgressActivity.class, intent).setup();
        Activity page = controller.get();
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View playState = page.findViewById(R.id.iv_playstate);
            // the player started on the path, so a tap pauses it (a failed start would be retried)
            page.findViewById(R.id.iv_play_pause).performClick();
            assertEquals(View.VISIBLE, playState.getVisibility());
            playState.performClick();
            assertEquals(View.GONE, playState.getVisibility());
            page.findViewById(R.id.iv_close).performClick();
            assertTrue(page.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
