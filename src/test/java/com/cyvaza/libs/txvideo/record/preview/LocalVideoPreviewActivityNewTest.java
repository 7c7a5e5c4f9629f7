package com.cyvaza.libs.txvideo.record.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.edit.TXReaderVideoCutActivity;
import com.cyvaza.testing.PageTests;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.jump.JumpRoutes;

/**
 * The publish page's over-limit video (jump LocalVideoPreview, extras videoPath and coverPath): its 剪辑
 * opens the cut page, whose 完成 takes a range of 5 to 15 s to the recorder's preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoPreviewActivityNewTest {

    @Test
    public void cutRangeGoesToThePreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "long.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        PageTests.deviceReadsVideo(video.getPath(), 20000);

        Intent jump = JumpRoutes.intent(app, "LocalVideoPreview").putExtra("videoPath", video.getPath())
                .putExtra("coverPath", "");
        LocalVideoPreviewActivityNew preview = Robolectric.buildActivity(LocalVideoPreviewActivityNew.class, jump)
                .setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_cover).getVisibility());
        preview.findViewById(R.id.tv_edit).performClick();
        Intent toCut = Shadows.shadowOf(preview).getNextStartedActivity();
        assertEquals(TXReaderVideoCutActivity.class.getName(), toCut.getComponent().getClassName());
        assertTrue(preview.isFinishing());

        TXReaderVideoCutActivity cut = Robolectric.buildActivity(TXReaderVideoCutActivity.class, toCut).setup().get();
        for (int i = 0; i < 100 && cut.findViewById(R.id.editer_rl_video_progress).getVisibility() != View.VISIBLE; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20); // the video's info and thumbnails, read off the main thread
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View bar = cut.findViewById(R.id.editer_video_progress_view);
        View right = ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(1);
        float secondWidth = bar.getWidth() / 20f;

        // 4 s (the right handle from 15 s to 4 s) is under the 5 s minimum
        PageTests.drag(right, 300, 300 - 11 * secondWidth);
        cut.findViewById(R.id.tv_done).performClick();
        assertEquals(app.getString(R.string.lib_txvideo_record_dynamic_time_less_tip), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(cut).getNextStartedActivity());

        PageTests.drag(right, 300, 300 + 8 * secondWidth);
        cut.findViewById(R.id.tv_done).performClick();
        Intent toPreview = Shadows.shadowOf(cut).getNextStartedActivity();
        assertEquals(FUVideoPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        assertEquals(2, toPreview.getIntExtra("videoFromSource", 0));
        assertEquals(video.getPath(), toPreview.getStringExtra("video_edit_Path"));
        assertEquals(0, toPreview.getLongExtra("cutStartTime", -1));
        assertEquals(12000, toPreview.getLongExtra("cutEndTime", -1));
        assertTrue(cut.isFinishing());
    }

    @Test
    public void cutPageClosesOnAVideoGoneFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Intent jump = new Intent(app, TXReaderVideoCutActivity.class)
                .putExtra("video_edit_Path", new File(app.getCacheDir(), "deleted.mp4").getPath());
        TXReaderVideoCutActivity cut = Robolectric.buildActivity(TXReaderVideoCutActivity.class, jump).create().get();
        assertEquals("视频预处理失败", ShadowToast.getTextOfLatestToast());
        assertTrue(cut.isFinishing());
    }

    @Test
    public void cutPreviewStaysOpenWhenTheDeviceTurns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "cut.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        PageTests.deviceReadsVideo(video.getPath(), 12000);
        Intent jump = new Intent(app, FUVideoPreviewActivity.class).putExtra("videoFromSource", 2)
                .putExtra("video_edit_Path", video.getPath()).putExtra("cutStartTime", 0L).putExtra("cutEndTime", 12000L);
        ActivityController<FUVideoPreviewActivity> preview = Robolectric.buildActivity(FUVideoPreviewActivity.class, jump).setup();
        preview.recreate();
        assertFalse(preview.get().isFinishing());
        preview.pause().stop().destroy();
    }

    @Test
    public void aVideoTheReaderCannotReadOpensWithoutCover() {
        Application app = RuntimeEnvironment.getApplication();
        Intent jump = JumpRoutes.intent(app, "LocalVideoPreview")
                .putExtra("videoPath", new File(app.getCacheDir(), "gone.mp4").getPath()).putExtra("coverPath", "");
        LocalVideoPreviewActivityNew preview = Robolectric.buildActivity(LocalVideoPreviewActivityNew.class, jump)
                .setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.iv_cover).getVisibility());
    }

    @Test
    public void aTapAfterLeavingAndReturningPausesThePlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "short.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        PageTests.deviceReadsVideo(video.getPath(), 5000);
        Intent jump = JumpRoutes.intent(app, "LocalVideoPreview").putExtra("videoPath", video.getPath())
                .putExtra("coverPath", "");
        ActivityController<LocalVideoPreviewActivityNew> page =
                Robolectric.buildActivity(LocalVideoPreviewActivityNew.class, jump).setup();
        View videoView = page.get().findViewById(R.id.videoview);
        videoView.performClick();
        assertEquals(View.GONE, page.get().findViewById(R.id.iv_play).getVisibility());
        page.pause().resume();
        assertEquals(View.GONE, page.get().findViewById(R.id.iv_play).getVisibility());
        videoView.performClick();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.iv_play).getVisibility());
    }
}
