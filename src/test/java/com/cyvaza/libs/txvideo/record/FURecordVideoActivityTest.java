package com.cyvaza.libs.txvideo.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;
import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.preview.FUVideoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.framework.activity.MageActivity;

/**
 * The FU recorder, launched as the profile's video upload launches it (RecordLauncher, route Lib_TXVideo),
 * and its preview: "done" on the recorded video tells the launcher's callback and closes the recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class FURecordVideoActivityTest {

    @Test
    public void doneOnThePreviewCompletesTheLaunchedRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<MageActivity> host = Robolectric.buildActivity(MageActivity.class).setup();
        AtomicInteger completed = new AtomicInteger();
        RecordLauncher.create().setMaxTime(20000).setMinTime(4000).start(host.get(), completed::incrementAndGet);
        Intent started = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(FURecordVideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FURecordVideoActivity> recorder =
                Robolectric.buildActivity(FURecordVideoActivity.class, started).setup();
        ActivityController<FUVideoPreviewActivity> preview = null;
        try {
            assertEquals(20000, recorder.get().getMaxRecordTime());
            assertEquals(4000, recorder.get().getMinRecordTime());
            // the camera is a stand-in: the recording it would leave in the cache is a file put there
            File video = new File(app.getCacheDir(), "TXUGCRecord.mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[1024]);
            }
            CacheManager.setVideoPath(video.getPath());
            preview = Robolectric.buildActivity(FUVideoPreviewActivity.class,
                    new Intent(app, FUVideoPreviewActivity.class).putExtra("videoFromSource", 1)).setup();
            preview.get().findViewById(R.id.tv_done).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, completed.get());
            assertTrue(preview.get().isFinishing());
            assertTrue(recorder.get().isFinishing());
        } finally {
            if (preview != null) {
                preview.pause().stop().destroy();
            }
            recorder.pause().stop().destroy();
            host.pause().stop().destroy();
            JY_RecordBaseActivity.recordSession = null;
        }
    }

    @Test
    public void keepsOnlyMusicPickedForTheRecorder() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<FURecordVideoActivity> recorder = Robolectric.buildActivity(FURecordVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FURecordVideoActivity.class)).setup();
        try {
            MusicBean picked = music("/music/a.mp3", 316000);
            useMusic(recorder.get(), picked);
            assertEquals(picked, recorder.get().getSelectedMusic());
            // a track picked for another page leaves the recorder's choice as it is
            useMusic(recorder.get(), music("/music/b.mp3", 1));
            assertEquals(picked, recorder.get().getSelectedMusic());
            // a track without a file drops the choice
            useMusic(recorder.get(), music("", 316000));
            assertNull(recorder.get().getSelectedMusic());
        } finally {
            recorder.pause().stop().destroy();
        }
    }

    private static MusicBean music(String path, int fromPage) {
        MusicBean music = new MusicBean();
        music.path = path;
        music.fromPage = fromPage;
        return music;
    }

    private static void useMusic(FURecordVideoActivity recorder, MusicBean music) {
        LocalBroadcastManager.getInstance(recorder).sendBroadcast(
                new Intent("com.cyvaza.action.record.use.music").putExtra("music", music));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
