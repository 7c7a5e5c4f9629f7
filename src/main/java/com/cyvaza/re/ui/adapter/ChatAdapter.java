package com.cyvaza.re.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat's messages as its rows (ui/views/ChatMsgReceiveItemView, ChatMsgSendItemView)
 * read them (items, messages: one list), and the voice clip that plays among them: the message of a
 * tapped voice icon (the tag of the icon's bubble) becomes the playing one and its icon animates.
 * Nothing in this build creates it; it has the members that the rows call.
 */
public class ChatAdapter {

	public final List<ChatMessage> items = new ArrayList<ChatMessage>();
	public final List<ChatMessage> messages = items;

	private ChatMessage playingItem;
	private ImageView playingView;
	private boolean playingAudio;

	/** The list index of the playing clip's message, -1 when none. */
	public int getCurrentPlayingIndex() {
		return items.indexOf(playingItem);
	}

	/** {@link #getCurrentPlayingIndex} under the name the sent row calls. */
	public int getPlayingPosition() {
		return getCurrentPlayingIndex();
	}

	/** The playing clip's file (its message's localPath, else its audioPath), null when none plays. */
	public String getAudioPath() {
		if (playingItem == null) {
			return null;
		}
		return playingItem.localPath != null ? playingItem.localPath : playingItem.audioPath;
	}

	public int getAudioIndex() {
		return getCurrentPlayingIndex();
	}

	public ImageView getPlayingView() {
		return playingView;
	}

	public ChatMessage getPlayingItem() {
		return playingItem;
	}

	/** Whether the list plays a clip, as the rows tell it. */
	public void setPlayingAudio(boolean playingAudio) {
		this.playingAudio = playingAudio;
	}

	/** {@link #setPlayingAudio} under the name the sent row calls. */
	public void setPlayingState(boolean playingAudio) {
		setPlayingAudio(playingAudio);
	}

	/** A received clip's icon starts playing (voice_play_left). */
	public void startVoiceAnimation(ImageView icon) {
		animate(icon, R.anim.voice_play_left);
	}

	/** A sent clip's icon starts playing (play_sound_anim). */
	public void playAnimation(ImageView icon) {
		animate(icon, R.anim.play_sound_anim);
	}

	private void animate(ImageView icon, int animation) {
		for (ViewParent parent = icon.getParent(); parent instanceof View; parent = parent.getParent()) {
			if (((View) parent).getTag() instanceof ChatMessage) {
				playingItem = (ChatMessage) ((View) parent).getTag();
				playingItem.isPlaying = true;
				playingItem.playing = true;
				break;
			}
		}
		playingView = icon;
		icon.setImageBitmap(null);
		icon.setBackgroundResource(animation);
		((AnimationDrawable) icon.getBackground()).start();
	}
}
