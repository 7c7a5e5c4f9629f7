package com.cyvaza.lib.profile.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.AudioPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.bean.AudioFile;

/** The voice monologue's record dialog: holding the button records, and a gesture the system takes away ends it. */
@RunWith(RobolectricTestRunner.class)
public class RecordDialogTest {

    @Test
    public void aCancelledPressStopsTheRecording() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
        RecordDialog dialog = new RecordDialog(new AudioPlayerView() {
            @Override
            public void setPlayListener(AudioFile audio) {
            }

            @Override
            public int getProgress() {
                return 60000;
            }
        }, activity);
        dialog.show();
        View button = dialog.findViewById(R.id.tv_record);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(AudioRecorder.getInstance().isRecording());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertFalse(AudioRecorder.getInstance().isRecording());
        activity.finish();
    }
}
