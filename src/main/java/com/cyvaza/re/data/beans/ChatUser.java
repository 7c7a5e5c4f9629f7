package com.cyvaza.re.data.beans;

/**
 * A chat bubble of the bubble page: its id, name, picture, text colour and status (1 the user may use
 * it, 2 it is to be bought).
 */
public class ChatUser {

	public String id;
	public String name;
	public String imageUrl;
	public String textColor;
	public int status;

	/** The bubble a chat message carries as JSON (id, name, imageUrl, textColor, status); null when it is none. */
	public static ChatUser parse(String json) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			org.json.JSONObject object = new org.json.JSONObject(json);
			ChatUser bubble = new ChatUser();
			bubble.id = object.optString("id", null);
			bubble.name = object.optString("name", null);
			bubble.imageUrl = object.optString("imageUrl", null);
			bubble.textColor = object.optString("textColor", null);
			bubble.status = object.optInt("status");
			return bubble;
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	/** {@link #parse} under the name the received chat row uses (its message's senderId holds the bubble). */
	public static ChatUser fromId(String json) {
		return parse(json);
	}
}
