package com.cyvaza.live.sdk.base.ui.music;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays the anchor's background music track, looping, at a volume of 0 to 100. */
public class MusicPlayer {

    /** Hears a track that could not be played. */
    public interface PlayerListener {
        default void onMusicError(String url) {
        }
    }

    private MediaPlayer player;
    private PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String url, int volume) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setLooping(true);
            setVolume(volume);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) {
                listener.onMusicError(url);
            }
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
