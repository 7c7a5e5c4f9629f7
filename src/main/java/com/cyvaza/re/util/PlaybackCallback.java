package com.cyvaza.re.util;

/** Hears that {@link VoicePlayer} has played a voice to its end. */
public interface PlaybackCallback {

	void onPlayEnd(String path);
}
