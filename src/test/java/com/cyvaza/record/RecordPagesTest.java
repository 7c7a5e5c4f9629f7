package com.cyvaza.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.app.Activity;

import com.cyvaza.record.config.RecordConfig;
import com.cyvaza.record.data.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The record page (the camera recorder is a device stand-in that cannot record) and the preview
 * of a recorded video, whose retake forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPagesTest {

    private ActivityController<?> controller;

    @After
    public void close() {
        controller.destroy();
        RecordStore.clearVideo();
        JY_RecordBaseActivity.recordConfig = null;
    }

    @Test
    public void aPressStartsTheHoldButTheRecorderKeepsNoVideo() {
        ActivityController<RecordVideoActivity> opened = Robolectric.buildActivity(RecordVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity.class)).setup();
        controller = opened;
        RecordVideoActivity page = opened.get();
        TextView tip = page.findViewById(R.id.tv_record_tip);
        assertEquals(page.getString(R.string.jy_record_tip), tip.getText().toString());
        View record = page.findViewById(R.id.btn_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // the press starts the hold: the tip goes; the recorder stand-in refuses, so the
        // progress ring stays hidden and no video is kept
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress_record).getVisibility());
        assertNull(RecordStore.getVideoPath());
    }

    @Test
    public void theRetakeForgetsTheRecordedVideo() throws InterruptedException {
        RecordStore.setVideoPath("/sdcard/video.mp4");
        RecordStore.setDuration(5);
        ActivityController<VideoPreviewActivity> opened = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)).setup();
        controller = opened;
        VideoPreviewActivity page = opened.get();
        Thread.sleep(600);
        page.findViewById(R.id.btn_cancle).performClick();
        assertTrue(page.isFinishing());
        assertNull(RecordStore.getVideoPath());
        assertEquals(0, RecordStore.getDuration());
    }

    @Test
    public void theOkOfARecordingAskedForTellsTheAsker() throws InterruptedException {
        ActivityController<Activity> asker = Robolectric.buildActivity(Activity.class).setup();
        final boolean[] told = {false};
        RecordConfig.getInstance().startRecord(asker.get(), () -> told[0] = true);
        Intent next = Shadows.shadowOf(asker.get()).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(JY_RecordBaseActivity.recordConfig);
        asker.destroy();

        RecordStore.setVideoPath("/sdcard/video.mp4");
        ActivityController<VideoPreviewActivity> opened = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)).setup();
        controller = opened;
        Thread.sleep(600);
        opened.get().findViewById(R.id.btn_ok).performClick();
        assertTrue(told[0]);
        assertTrue(opened.get().isFinishing());
        assertNull(JY_RecordBaseActivity.recordConfig);
    }

    @Test
    public void aSecondOkBeforeThePageClosesIsHarmless() {
        JY_RecordBaseActivity.recordConfig = RecordConfig.getInstance();
        RecordStore.setVideoPath("/sdcard/video.mp4");
        ActivityController<VideoPreviewActivity> opened = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)).setup();
        controller = opened;
        View ok = opened.get().findViewById(R.id.btn_ok);
        ok.performClick();
        ok.performClick();
        assertTrue(opened.get().isFinishing());
    }
}
