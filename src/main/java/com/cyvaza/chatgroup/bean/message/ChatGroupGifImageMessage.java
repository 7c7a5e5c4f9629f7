/*
 * GIF/sticker message of a group chat, plus static helpers that turn an expression item into a
 * small JSON string and back into a Gift. toJson writes the item's code as "g_gid" and its name as
 * "g_link", and parseGift reads those same two keys back. The instance methods run the base
 * initialisation and store the image URL through setData, not in the imageUrl field.
 */
package com.cyvaza.chatgroup.bean.message;

import android.content.Context;

import com.cyvaza.chatgroup.bean.Gift;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupGifImageMessage extends ChatGroupBaseMediaMessage implements Serializable {
	private String imageUrl;

	public static String toJson(ExpressionItemBean bean) {
		JSONObject object = new JSONObject();
		try {
			object.put("g_gid", bean.code);
			object.put("g_link", bean.name);
		} catch (JSONException e) {
			// The error is only printed, and the method still returns the JSON text holding
			// whatever keys were put before it.
			e.printStackTrace();
		}
		
		return object.toString();
	}
	
	public static Gift parseGift(String gifImageJson) {
		Gift gift = new Gift();
		try {
			// A malformed string ends in the catch, and the Gift is returned with only the fields
			// set before the failure; optString turns a missing key into "".
			JSONObject json = new JSONObject(gifImageJson);
			gift.giftId = json.optString("g_gid");
			gift.giftLink = json.optString("g_link");
			// the rows show the gift's picture under imageUrl
			gift.imageUrl = gift.giftLink;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return gift;
	}
	
	@Override
	public void parseProtocol(ChatGroupMsgProtocol protocol) {
		parseBaseProtocol(protocol);
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void initGif(
			Context context, 
			String msgid, 
			int fromuid,
			String fromnick, 
			String imageUrl) {
		initMessage(context, msgid, fromuid, fromnick);
		setData(imageUrl);
	}
	
	public void initGif(
			Context context, 
			String msgid, 
			int fromuid,
			String fromnick, 
			String imageUrl, ChatGroupMsgProtocol protocol) {
		initMessage(context, msgid, fromuid, fromnick, protocol);
		setData(imageUrl);
	}

	public void buildWithProtocol(Context context, String msgid, int type, String nickname, String imageUrl, ChatGroupMsgProtocol protocol) {
		initGif(context, msgid, type, nickname, imageUrl, protocol);
	}
}
