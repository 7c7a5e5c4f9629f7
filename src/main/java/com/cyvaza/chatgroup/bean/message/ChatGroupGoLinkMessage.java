/*
 * Group message carrying a jump target, read from a JSON string in one of two layouts chosen by a
 * numeric code. Code 1010 reads a plain link with a separately supplied summary, and 1012 reads a
 * detailed card with title, subtitle, summary, app icon and app name. initGoLink switches on its
 * fromuid argument, parseProtocol on sendMsg.status, and any other code leaves the link fields
 * untouched. fromChatProtocol instead copies a ChatProtocol into a fresh ChatGroupMsgProtocol and
 * runs only the base parsing.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.framework.sockets.protocols.ChatProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.framework.sockets.protocols.group.bean.ChatGroupSendMsg;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupGoLinkMessage extends ChatGroupBaseMessage implements Serializable{
	public String link;
	public int goType;
	public String goLink;
	public String name;
	public String subtitle;
	public String summary;
	public String appIcon;
	public String appName;

	public void initGoLink(
			Context context, 
			String msgid, 
			int fromuid,
			String fromnick, 
			String g_link,
			String summary) {
		
		initMessage(context, msgid, fromuid, fromnick);
		setData(g_link);
		// The switch reads fromuid itself, so the layout is chosen by the value passed as sender
		// uid.
		switch (fromuid) {
		case 1010:
			parseLink(g_link);
			this.summary = summary;
			break;
			
		case 1012:
			parseLinkDetail(g_link);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
		ChatGroupSendMsg sendMsg = protocol.receMsg.sendMsg;
		switch (sendMsg.status) {
		case 1010:
			parseLink(sendMsg.nickname);
			summary = protocol.receMsg.sendMsg.content;
			break;
			
		case 1012:
			parseLinkDetail(sendMsg.nickname);
			break;

		default:
			break;
		}
	}

	public ChatGroupGoLinkMessage parseLink(String goLinkJson) {
		try {
			JSONObject json = new JSONObject(goLinkJson);
			
			// The "_13" pair wins when both pairs are present; if neither pair is complete, goType
			// and goLink keep their previous values.
			if (json.has("go_13") && json.has("link_13")) {
				goType = json.optInt("go_13");
				goLink = json.optString("link_13");
			} else if (json.has("go") && json.has("link")) {
				goType = json.optInt("go");
				goLink = json.optString("link");
			}
			
			link = json.optString("g_link");
			name = json.optString("g_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return this;
	}

	public ChatGroupGoLinkMessage parseLinkDetail(String goLinkJson) {
		try {
			JSONObject json = new JSONObject(goLinkJson);
			
			if (json.has("go_13") && json.has("link_13")) {
				goType = json.optInt("go_13");
				goLink = json.optString("link_13");
			} else if (json.has("go") && json.has("link")) {
				goType = json.optInt("go");
				goLink = json.optString("link");
			}
			
			link = json.optString("g_link");
			// Unlike parseLink, the name here comes from "title", and summary is overwritten from
			// the JSON.
			name = json.optString("title");
			subtitle = json.optString("subtitle");
			summary = json.optString("summary");
			appIcon = json.optString("fromAppIcon");
			appName = json.optString("fromAppName");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return this;
	}
	
	public void fromChatProtocol(ChatProtocol data) {
		ChatGroupMsgProtocol protocol = new ChatGroupMsgProtocol();
        ChatGroupSendMsg sendMsg = new ChatGroupSendMsg();
        // The (int) cast narrows tuid, so a value outside the int range does not survive
        // unchanged.
        sendMsg.type = (int) data.chatInfo.tuid;
        sendMsg.status = data.chatInfo.type;
        sendMsg.nickname = data.chatInfo.ext;
        protocol.receMsg.sendMsg = sendMsg;
        // The receive time is stamped with the current clock, not taken from data.
        protocol.receMsg.time = System.currentTimeMillis();
        protocol.receMsg.msgId = data.chatInfo.fuid;
        protocol.receMsg.content = data.chatInfo.fromavatar;
        protocol.receMsg.extra = data.chatInfo.propavatar;
        protocol.receMsg.senderName = data.chatInfo.nickname;
        protocol.receMsg.senderAvatar = data.chatInfo.fromsex;
        protocol.receMsg.type = data.chatInfo.isgm;
        // Only the base parsing runs, so goType, goLink and the other link fields are not filled
        // by this method.
        parseBaseProtocol(protocol);
	}

	public void buildWithContent(Context context, String msgid, int type, String nickname, String g_link, String summary) {
		initGoLink(context, msgid, type, nickname, g_link, summary);
	}
}
