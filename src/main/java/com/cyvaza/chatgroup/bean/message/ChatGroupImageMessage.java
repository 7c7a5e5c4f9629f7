/*
 * Image message of a group chat. initImage stores a local path as the media path. parseProtocol
 * reads the width from receMsg.status, the height from receMsg.count and the image URL from
 * sendMsg.extra into imagePath, which is kept apart from the media path. The sent and viewed flags
 * are set only by callers.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import java.io.Serializable;

public class ChatGroupImageMessage extends ChatGroupBaseMediaMessage implements Serializable {
	private String imagePath;
	private int height;
	private int width;
	private boolean sent;
	private boolean viewed;
	public static final int minFlag = 1;
	public static final int maxFlag = 0;
	
	public void initImage(
			Context context, 
			String msgid, 
			int fromuid,
			String fromnick, 
			String imagePath) {
		initMessage(context, msgid, fromuid, fromnick);
		setMediaPath(imagePath);
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
		setWidth(protocol.receMsg.status);
		setHeight(protocol.receMsg.count);
		// Because this fills imagePath while initImage fills the media path, code reading one of
		// them must know which path built the message.
		setImagePath(protocol.receMsg.sendMsg.extra);
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getHeight() {
		return height;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getWidth() {
		return width;
	}

	public boolean isSent() {
		return sent;
	}
	
	public boolean isViewed() {
		return viewed;
	}

	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}


	public void build(Context context, String msgid, int type, String nickname, String imagePath) {
		initImage(context, msgid, type, nickname, imagePath);
	}
}
