/*
 * Deprecated handler that turns the message body into a ChatInfo list through ChatTextFormatter.
 * It dispatches nothing, and version stays 1 because nothing here changes it.
 */
package com.cyvaza.framework.sockets.protocols;

import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.utils.ChatTextFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 离线协议
 *
 * @deprecated
 */
@Deprecated
public class OfflineMsgProtocol extends SocketProtocol {
	@Override
	public String getAction() {
		return "com.cyvaza.re.action.uidofflinemsg";
	}

	public ArrayList<ChatInfo> chatList;
	
	public int version=1;

	@Override
	public SocketProtocol parse(JSONObject data) {
		chatList = ChatTextFormatter.parseChatInfoList(data);
		return this;
	}

}
