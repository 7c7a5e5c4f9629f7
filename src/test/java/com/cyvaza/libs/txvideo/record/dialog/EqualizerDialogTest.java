package com.cyvaza.libs.txvideo.record.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvaza.libs.txvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The recorder's volume dialog: a mode fixes the sliders; a finished drag reports the volume as a fraction. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerDialogTest {

    @Test
    public void musicModeAndADragReportTheVolume() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EqualizerDialog dialog = new EqualizerDialog(host);
        float[] music = {-1f};
        dialog.setListener(new EqualizerDialog.VolumeListener() {
            @Override
            public void onSoundVolumeChanged(float volume) {
            }

            @Override
            public void onMusicVolumeChanged(float volume) {
                music[0] = volume;
            }
        });
        dialog.show();
        dialog.enableMusicMode();
        SeekBar sound = dialog.findViewById(R.id.seekbar_sound);
        SeekBar musicBar = dialog.findViewById(R.id.seekbar_music);
        assertFalse(sound.isEnabled());
        assertTrue(musicBar.isEnabled());
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_music_end)).getText().toString());
        musicBar.setProgress(40);
        Shadows.shadowOf(musicBar).getOnSeekBarChangeListener().onStopTrackingTouch(musicBar);
        assertEquals(0.4f, music[0], 0.0001f);
        assertEquals("40", ((TextView) dialog.findViewById(R.id.tv_music_end)).getText().toString());
        dialog.dismiss();
    }
}
