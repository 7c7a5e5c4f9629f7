package com.cyvaza.libs.txvideo.last.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.jump.JumpRoutes;

/**
 * The short-video recorder, opened as the square's publish page opens it (jump JYRecordVideoActivity):
 * it starts from an empty recording cache, and with nothing recorded the return button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class JYRecordVideoActivityTest {

    @Test
    public void returnWithNothingRecordedClosesTheRecorder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CacheManager.setVideoPath("/nowhere/old.mp4");
        CacheManager.setAudioPath("/nowhere/old.m4a");
        CacheManager.setCoverPath("/nowhere/old.jpg");
        Intent intent = JumpRoutes.intent(app, "JYRecordVideoActivity").putExtra("isHavePhoto", false);
        ActivityController<JYRecordVideoActivity> controller =
                Robolectric.buildActivity(JYRecordVideoActivity.class, intent).setup();
        try {
            JYRecordVideoActivity recorder = controller.get();
            assertEquals("", CacheManager.getVideoPath());
            Thread.sleep(600); // past the app's 500 ms double-click guard
            recorder.findViewById(R.id.ll_return_container).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(recorder.isFinishing());
            assertEquals(View.GONE, recorder.findViewById(R.id.jy_photo_video_preview).getVisibility());
        } finally {
            controller.pause().stop().destroy();
            Thread.sleep(600); // the app's double-click guard is global: a later test's first click is not swallowed
        }
    }
}
