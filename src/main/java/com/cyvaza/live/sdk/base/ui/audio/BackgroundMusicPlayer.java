package com.cyvaza.live.sdk.base.ui.audio;

import android.content.Context;
import android.view.KeyEvent;

/**
 * The background music's volume (0 to 100) on a live page: set by the music dialog's bar or the
 * volume keys, which step it by ten and tell the dialog.
 */
public class BackgroundMusicPlayer {

    /** Hears the volume keys' changes. */
    public interface VolumeListener {
        void onVolumeUp();

        void onVolumeDown();
    }

    private static BackgroundMusicPlayer instance;

    private int volume = 50;
    private VolumeListener volumeListener;

    public static synchronized BackgroundMusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusicPlayer();
        }
        return instance;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void setVolumeListener(VolumeListener listener) {
        this.volumeListener = listener;
    }

    /** The volume keys step the volume; other keys are not the player's. */
    public void handleKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            setVolume(volume + 10);
            if (volumeListener != null) {
                volumeListener.onVolumeUp();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setVolume(volume - 10);
            if (volumeListener != null) {
                volumeListener.onVolumeDown();
            }
        }
    }
}
