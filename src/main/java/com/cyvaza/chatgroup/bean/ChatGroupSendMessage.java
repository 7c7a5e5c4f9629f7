/*
 * Serializes an outgoing group chat message as command 2013 from the sendMsg held by a
 * ChatGroupMsgProtocol. putParams maps sendMsg fields onto wire keys: type to "to", status to
 * "msgtype", content to "chatmsg", time to "insk" and nickname to "ext". It then appends
 * greetType.
 */
package com.cyvaza.chatgroup.bean;

import com.cyvaza.framework.sockets.beans.SendNioData;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupSendMessage extends SendNioData {
	
	private ChatGroupMsgProtocol protocol;
	/**
	 * Stays 0 when the one-argument constructor is used, so putParams then sends greetType 0.
	 */
	private int greetType;

	public ChatGroupSendMessage(ChatGroupMsgProtocol protocol) {
		this.protocol = protocol;
	}
	
	public ChatGroupSendMessage(ChatGroupMsgProtocol protocol, int greetType) {
		this.protocol = protocol;
		this.greetType = greetType;
	}
	
	@Override
	protected int getCmd() {
		return 2013;
	}

	@Override
	protected void putParams(JSONObject params) throws JSONException {
		params.put("cmd", 2013);
		params.put("to", protocol.sendMsg.type);
		params.put("msgtype", protocol.sendMsg.status);
		params.put("chatmsg", protocol.sendMsg.content);
		params.put("insk", protocol.sendMsg.time);
		params.put("ext", protocol.sendMsg.nickname);
		params.put("greetType", greetType);
	}

	@Override
	public String getMsgType() {
		return "CHAT_INFO_SEND_FAILED";
	}
}
