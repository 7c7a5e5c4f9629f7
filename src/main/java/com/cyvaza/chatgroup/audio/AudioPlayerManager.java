package com.cyvaza.chatgroup.audio;

import android.content.Context;
import android.media.AudioManager;

/** The rooms' voice playback: one for the app, asking for the audio focus while a message plays. */
public class AudioPlayerManager {

    private static AudioPlayerManager instance;
    private final AudioManager audioManager;

    private AudioPlayerManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayerManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean requestFocus() {
        return audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
