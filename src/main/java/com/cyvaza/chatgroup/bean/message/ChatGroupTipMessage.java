/*
 * Tip message of a group chat. initTip runs the base initialisation and stores the content through
 * setData, and parseProtocol runs only the base parsing, so neither fills the public fields. Those
 * fields are set only by parseTip, which reads the same go/link key pairs as the link messages
 * plus title, subtitle, summary and app fields.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupTipMessage extends ChatGroupBaseMessage implements Serializable{
	public String tipText;
	public int goType;
	public String goLink;
	public String title;
	public String subtitle;
	public String summary;
	public String appIcon;
	public String appName;
	
	public void initTip(
			Context context, 
			String msgid, 
			int fromuid,
			String fromnick, 
			String content) {
		
		initMessage(context, msgid, fromuid, fromnick);
		setData(content);
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
	}
	
	public ChatGroupTipMessage parseTip(String gifImageJson) {
		try {
			JSONObject json = new JSONObject(gifImageJson);
			
			// The "_13" pair wins when both pairs are present; if neither is complete, goType and
			// goLink keep their previous values.
			if (json.has("go_13") && json.has("link_13")) {
				goType = json.optInt("go_13");
				goLink = json.optString("link_13");
			} else if (json.has("go") && json.has("link")) {
				goType = json.optInt("go");
				goLink = json.optString("link");
			}
			title = json.optString("title");
			subtitle = json.optString("subtitle");
			summary = json.optString("summary");
			appIcon = json.optString("fromAppIcon");
			appName = json.optString("fromAppName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return this;
	}
	

	public void build(Context context, String msgid, int type, String nickname, String content) {
		initTip(context, msgid, type, nickname, content);
	}
}
