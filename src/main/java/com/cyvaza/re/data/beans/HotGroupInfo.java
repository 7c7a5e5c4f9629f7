package com.cyvaza.re.data.beans;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A chat room (group) of the hot and interest group lists: its card (type 0 plain, 1 picture, 2
 * offline picture; the picture's width and height, as sent, strings) and the room the card opens.
 * The room's id stands under two names, id and roomId, which {@link #fromJson} both fills.
 */
public class HotGroupInfo implements Serializable {

	public int id;
	public int roomId;
	/** The room's kind, as sent ("1", "2", "3"). */
	public String roomType;
	/** The card's style: 0 plain, 1 picture, 2 offline picture. */
	public int type;
	public String name;
	public String desc;
	public String imageUrl;
	public String width;
	public String height;
	/** 1: the name centred and the online count hidden (plain cards). */
	public int centered;
	public int onlineCount;

	public static HotGroupInfo fromJson(JSONObject json) {
		HotGroupInfo info = new HotGroupInfo();
		info.id = json.optInt("roomid");
		info.roomId = info.id;
		info.roomType = json.optString("roomtype");
		info.type = json.optInt("type");
		info.name = json.optString("name");
		info.desc = json.optString("desc");
		info.imageUrl = json.optString("img");
		info.width = json.optString("width", "0");
		info.height = json.optString("height", "0");
		info.centered = json.optInt("centered");
		info.onlineCount = json.optInt("online");
		return info;
	}
}
