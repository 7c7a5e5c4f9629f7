package com.cyvaza.libs.txvideo.last.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.v2.gallery.JYDynamicPhotoActivity;
import com.cyvaza.lib.square.v2.gallery.JYDynamicPhotoSelectorFragment;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaCache;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.testing.PageTests;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The video cutter, opened by the publish page's gallery for a picked video over 15 s (jump
 * JYCutAndGenerateVideoActivity, extra videoPath): the right handle shortens the range, 完成 writes the
 * cut video on the UGC editor stand-in, keeps it as the draft and hands it to the publish page.
 */
@RunWith(RobolectricTestRunner.class)
public class JYCutAndGenerateVideoActivityTest {

    @Test
    public void cutsThePickedVideoAndHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "picked.mp4");
        byte[] samples = new byte[4096];
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(samples);
        }
        PageTests.deviceReadsVideo(video.getPath(), 20000);
        AtomicReference<JYRecordBean> handed = new AtomicReference<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handed.set(intent.getParcelableExtra("videoBean"));
            }
        }, new IntentFilter("com.cyvaza.action.releasenewstate.localvideo.edit.refresh"));

        // picked in the publish page's gallery: a video over 15 s opens the cutter
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseDynamicNewActivity publish = Robolectric.buildActivity(ReleaseDynamicNewActivity.class).setup().get();
        Thread.sleep(600); // past the app's double-click guard
        publish.findViewById(com.cyvaza.lib.square.R.id.iv_album).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JYDynamicPhotoActivity picker = Robolectric.buildActivity(JYDynamicPhotoActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JYDynamicPhotoSelectorFragment selector = (JYDynamicPhotoSelectorFragment) picker.getSupportFragmentManager()
                .findFragmentById(com.cyvaza.lib.square.R.id.jy_square_gallery_selector_host).getChildFragmentManager()
                .getPrimaryNavigationFragment();
        Media picked = new Media();
        picked.path = video.getPath();
        picked.mimeType = "video/mp4";
        picked.duration = 20000;
        selector.getMediaListFragment().getMediaCheckListener().onMediaCheck(picked, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        picker.findViewById(com.cyvaza.lib.square.R.id.btnDone).performClick();
        Intent jump = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(JYCutAndGenerateVideoActivity.class.getName(), jump.getComponent().getClassName());

        ActivityController<JYCutAndGenerateVideoActivity> cutter =
                Robolectric.buildActivity(JYCutAndGenerateVideoActivity.class, jump).setup();
        JYCutAndGenerateVideoActivity page = cutter.get();
        waitFor(() -> page.findViewById(R.id.vpv_video_progress_view).getWidth() > 0, 2_000);
        TextView tip = page.findViewById(R.id.tv_cutter_time_tip);
        assertEquals("已选择15.0秒", tip.getText().toString());

        // the right handle dragged left by a quarter of the bar (5 s of the 20)
        ViewGroup slider = (ViewGroup) ((ViewGroup) page.findViewById(R.id.vpv_video_progress_view)).getChildAt(0);
        View right = slider.getChildAt(1);
        float quarter = page.findViewById(R.id.vpv_video_progress_view).getWidth() / 4f;
        PageTests.drag(right, 200, 200 - quarter);
        assertEquals("已选择10.0秒", tip.getText().toString());

        Thread.sleep(600); // past the page's double-click guard
        page.findViewById(R.id.tv_cut_done).performClick();
        File cut = waitForCut(app);
        Thread.sleep(200); // the editor's thread writes it through
        PageTests.deviceReadsVideo(cut.getPath(), 10000);
        waitFor(() -> handed.get() != null, 10_000);

        JYRecordBean bean = handed.get();
        assertNotNull(bean);
        assertEquals(cut.getPath(), bean.videoPath);
        assertNotEquals(video.getPath(), bean.videoPath);
        assertEquals(samples.length, cut.length());
        assertTrue(new File(bean.coverPath).isFile());
        assertTrue(new File(bean.compressCoverPath).isFile());
        assertEquals(64, bean.width);
        assertEquals(48, bean.height);
        // a picked video that was trimmed is kept as the draft
        assertEquals(cut.getPath(), app.getSharedPreferences("publish_draft", Context.MODE_PRIVATE)
                .getString("video_path", null));
        assertTrue(page.isFinishing());
        // the publish page takes the cut video as its moment's video
        assertEquals(cut.getPath(), ReleaseMediaCache.getInstance().findSpecialElement().getPath());
        cutter.pause().stop().destroy();
    }

    @Test
    public void aRecreatedCutterKeepsItsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "kept.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        PageTests.deviceReadsVideo(video.getPath(), 20000);
        ActivityController<JYCutAndGenerateVideoActivity> cutter = Robolectric.buildActivity(JYCutAndGenerateVideoActivity.class,
                new Intent(app, JYCutAndGenerateVideoActivity.class).putExtra("videoPath", video.getPath())).setup();
        // the system re-creates the page from its saved state (a turn, or the process restored)
        cutter.recreate();
        waitFor(() -> false, 200);
        assertFalse(cutter.get().isFinishing());
        cutter.pause().stop().destroy();
    }

    /** The cut video that the editor's thread writes under the app's pictures folder. */
    private static File waitForCut(Application app) throws InterruptedException {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 500; i++) {
            File[] folders = dir.listFiles();
            for (File folder : folders == null ? new File[0] : folders) {
                File[] files = folder.listFiles((d, name) -> name.endsWith(".mp4"));
                if (files != null && files.length > 0) {
                    return files[0];
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no cut video written");
    }

    private static void waitFor(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        for (long waited = 0; waited < ms && !done.getAsBoolean(); waited += 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
