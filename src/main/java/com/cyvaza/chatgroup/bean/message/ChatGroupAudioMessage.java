/*
 * Audio message of a group chat, built locally through initAudio or from a received protocol
 * through parseProtocol. Both paths run the base initialisation first. They then set the duration,
 * clear the sent flag and store the audio location as the media path.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import java.io.Serializable;

public class ChatGroupAudioMessage extends ChatGroupBaseMediaMessage implements Serializable {
	private long duration;
	private boolean sent;
	public String audioUrl;
	private boolean played;

	public void initAudio(
			Context context,
			String msgid,
			int fromuid,
			String fromnick,
			String audioUrl, long duration) {
		initMessage(context, msgid, fromuid, fromnick);
		setDuration(duration);
		setSent(false);
		setMediaPath(audioUrl);
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
		// The duration travels as text in sendMsg.groupId and is read with Long.parseLong, so "12"
		// gives 12, while a null or non-numeric string throws NumberFormatException.
		setDuration(Long.parseLong(protocol.receMsg.sendMsg.groupId));
		setSent(false);
		setMediaPath(protocol.receMsg.sendMsg.extra);
	}
	
	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	public long getDuration() {
		return duration;
	}

	public boolean isSent() {
		return sent;
	}

	public boolean isPlayed() {
		return played;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}



	/**
	 * Same as initAudio; the type argument is passed on as the sender uid.
	 */
	public void buildWithDuration(Context context, String msgid, int type, String nickname, String audioUrl, long duration) {
		initAudio(context, msgid, type, nickname, audioUrl, duration);
	}
}
