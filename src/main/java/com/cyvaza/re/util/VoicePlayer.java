package com.cyvaza.re.util;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one voice file at a time; isPlaying tells whether one is playing. */
public class VoicePlayer {

	public static boolean isPlaying = false;

	private static final VoicePlayer instance = new VoicePlayer();
	private MediaPlayer player;

	public static VoicePlayer getInstance() {
		return instance;
	}

	/** Plays path (the one playing stops); callback hears its end. */
	public void play(final String path, final PlaybackCallback callback) throws IOException {
		stop();
		player = new MediaPlayer();
		player.setDataSource(path);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
				callback.onPlayEnd(path);
			}
		});
		player.prepare();
		player.start();
		isPlaying = true;
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		isPlaying = false;
	}
}
