/*
 * Share message of a group chat that runs only the base protocol parsing. Otherwise it holds a
 * share URL and shared and sent flags, all set by callers.
 */
package com.cyvaza.chatgroup.bean.message;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import java.io.Serializable;

public class ChatGroupShareMessage extends ChatGroupBaseMessage implements Serializable{
	private boolean shared;
	private String shareUrl;
	private boolean sent;
	
	public void onShow() {
	}
	
	public void onHide() {
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}
	
	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public boolean isSent() {
		return sent;
	}
	
	public boolean isShared() {
		return shared;
	}
	
}
