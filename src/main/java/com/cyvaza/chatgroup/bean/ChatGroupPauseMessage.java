/*
 * Builds the JSON body of a pause request, command 2017, from the ChatGroupPauseProtocol given to
 * the constructor. putParams writes the protocol's pauseTag as "roomid" and nests its pauseTime as
 * "uid" inside a "leaveuser" object; the same 2017 that getCmd returns is also written as "cmd".
 */
package com.cyvaza.chatgroup.bean;

import com.cyvaza.framework.sockets.beans.SendNioData;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupPauseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupPauseMessage extends SendNioData {
	
	private ChatGroupPauseProtocol protocol;

	public ChatGroupPauseMessage(ChatGroupPauseProtocol protocol) {
		this.protocol = protocol;
	}
	
	@Override
	protected int getCmd() {
		return 2017;
	}

	@Override
	protected void putParams(JSONObject params) throws JSONException {
		params.put("cmd", 2017);
		params.put("roomid", protocol.pauseTag);
		JSONObject leaveuserInfo = new JSONObject();
		leaveuserInfo.put("uid", protocol.pauseTime);
		params.put("leaveuser", leaveuserInfo);
	}

	@Override
	public String getMsgType() {
		return "CHAT_INFO_LEAVE_FAILED";
	}
}
