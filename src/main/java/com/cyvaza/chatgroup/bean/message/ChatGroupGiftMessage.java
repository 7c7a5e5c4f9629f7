/*
 * Gift message of a group chat whose details travel as a JSON string with g_-prefixed keys.
 * initGift and parseProtocol both run the base initialisation, then parseJson fills the public
 * gift fields and setToNick stores the receiver nickname. toJson writes the same keys back except
 * g_desc, so giftName is not carried in the JSON it produces.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupGiftMessage extends ChatGroupBaseMessage implements Serializable{
	private String giftDesc;
	private String toNick;

	public String giftId;
	public String giftName;
	public String giftLink;
	public long fromUid;
	public long toUid;
	public String fromNick;
	public String toNickName;

	public ChatGroupMessage initGift(
			Context context, 
			String msgid, 
			int fromuid,
			String fromnick, 
			String g_link,
			String toNick) {
		
		initMessage(context, msgid, fromuid, fromnick);
		parseJson(g_link);
		setToNick(toNick);
		return this;
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
		// Here the gift JSON comes from sendMsg.nickname and the receiver nickname from
		// sendMsg.content, and the giftLink just parsed is also kept as the description.
		parseJson(protocol.receMsg.sendMsg.nickname);
		setGiftDesc(giftLink);
		setToNick(protocol.receMsg.sendMsg.content);
	}

	public ChatGroupGiftMessage parseJson(String gifImageJson) {
		try {
			// When parsing fails the error is printed, and fields assigned before it keep their
			// new values while the rest keep their old ones; missing keys become "" or 0 through
			// optString and optLong.
			JSONObject json = new JSONObject(gifImageJson);
			giftId = json.optString("g_gid");
			giftLink = json.optString("g_link");
			fromUid = json.optLong("g_fromuid");
			toUid = json.optLong("g_touid");
			fromNick = json.optString("g_fromnick");
			toNickName = json.optString("g_tonick");
			giftName = json.optString("g_desc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public void setToNick(String toNick) {
		this.toNick = toNick;
	}

	public void setGiftDesc(String giftDesc) {
		this.giftDesc = giftDesc;
	}
	
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("g_gid", giftId);
			json.put("g_link", giftLink);
			json.put("g_fromuid", fromUid);
			json.put("g_touid", toUid);
			json.put("g_fromnick", fromNick);
			json.put("g_tonick", toNickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public String getToNick() {
		return toNick;
	}

	public String getGiftDesc() {
		return giftDesc;
	}


	public ChatGroupMessage buildWithContent(Context context, String msgid, int type, String nickname, String g_link, String toNick) {
		return initGift(context, msgid, type, nickname, g_link, toNick);
	}
}
