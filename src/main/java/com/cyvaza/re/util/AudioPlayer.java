package com.cyvaza.re.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cyvaza.re.data.beans.ChatMessage;

/**
 * The app's audio player ({@link syvelio.mage.audio.AudioPlayer}) under the package the chat rows
 * import, with the forms they call: a voice clip played or stopped by its path, and whether a clip
 * handed on here plays (isPlaying; a clip that ends by itself is not told here).
 */
public class AudioPlayer extends syvelio.mage.audio.AudioPlayer {

	private static final AudioPlayer instance = new AudioPlayer();

	/** Whether the last clip started here is on (stop and a second play of it turn it off). */
	public static boolean isPlaying;

	public static AudioPlayer getInstance() {
		return instance;
	}

	/** Plays the clip at path (the index-th of its list), or stops it when it is the clip that plays. */
	public void play(String path, int index) {
		boolean same = isPlaying && path != null && path.equals(currentPath);
		if (same) {
			stop();
		} else {
			play(path);
		}
		isPlaying = !same;
	}

	/** Stops the clip that plays: its message is no more playing and its icon's animation ends. */
	public void stop(ImageView icon, ChatMessage item) {
		stop();
		isPlaying = false;
		if (item != null) {
			item.isPlaying = false;
			item.playing = false;
		}
		if (icon != null) {
			Drawable background = icon.getBackground();
			if (background instanceof AnimationDrawable) {
				((AnimationDrawable) background).stop();
			}
		}
	}
}
