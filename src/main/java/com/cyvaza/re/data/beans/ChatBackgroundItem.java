package com.cyvaza.re.data.beans;

import org.json.JSONObject;

/** A chat background the user can choose (ChatBackgroundActivity): its id and name, its small and big picture. */
public class ChatBackgroundItem {

	public String id;
	public String name;
	public String pic;
	public String picBig;

	public static ChatBackgroundItem fromJson(JSONObject json) {
		ChatBackgroundItem item = new ChatBackgroundItem();
		item.id = json.optString("id");
		item.name = json.optString("name");
		item.pic = json.optString("pic");
		item.picBig = json.optString("picBig");
		return item;
	}
}
