package com.cyvaza.libs.txvideo.last.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaCache;
import com.cyvaza.libs.txvideo.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import syvelio.mage.jump.builder.JumpBuilder;

/** The video preview, opened as the publish page's gallery opens it: completing attaches the video to the page. */
@RunWith(RobolectricTestRunner.class)
public class JYPreviewVideoActivityTest {

    @Test
    public void completedVideoJoinsThePublishPage() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "clip.mp4");
        File cover = new File(dir, "clip.jpg");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ReleaseDynamicNewActivity page = Robolectric.buildActivity(ReleaseDynamicNewActivity.class).setup().get();
        JYPreviewVideoActivity preview = Robolectric.buildActivity(JYPreviewVideoActivity.class,
                JumpBuilder.create("JYPreviewVideoActivity").putString("videoPath", video.getPath())
                        .put("videoDuration", 8000L).putString("coverImagePath", cover.getPath())
                        .buildIntent(page)).setup().get();
        Thread.sleep(600); // past the app's double-click guard
        preview.findViewById(R.id.tv_preview_to_complete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        assertEquals(video.getPath(), ReleaseMediaCache.getInstance().findSpecialElement().getPath());
        assertEquals(8000L, ReleaseMediaCache.getInstance().findSpecialElement().getDuration());
    }
}
