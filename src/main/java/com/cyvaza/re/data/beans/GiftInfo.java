package com.cyvaza.re.data.beans;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gift of part re's gift pages (GiftMineActivity, GiftBagDetailActivity): its id, name, picture,
 * price (coins), charm, description, the line sent with it, its kind ("protype": "2" a bag whose
 * gifts are chosen one at a time) and, for a bag, its gifts with how many it holds; "checked" marks
 * the one chosen on the bag's page.
 */
public class GiftInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	/** The gift's own id while it is sent under its bag's id (the props bag page). */
	public String originalId;
	public String name;
	public String icon;
	public int price;
	public int count;
	public int charmValue;
	public String description;
	public String sendMessage;
	public String proType;
	public ArrayList<GiftInfo> subGifts;
	public boolean checked;

	public static GiftInfo fromJson(JSONObject json) {
		GiftInfo gift = new GiftInfo();
		gift.id = json.optString("pid");
		gift.name = json.optString("name");
		gift.icon = json.optString("pic");
		gift.price = json.optInt("price");
		gift.charmValue = json.optInt("charm");
		gift.description = json.optString("description");
		gift.sendMessage = json.optString("send_message");
		gift.proType = json.optString("protype", "1");
		JSONArray subs = json.optJSONArray("gifts");
		if (subs != null) {
			gift.subGifts = new ArrayList<GiftInfo>();
			for (int i = 0; i < subs.length(); i++) {
				gift.subGifts.add(fromJson(subs.optJSONObject(i)));
			}
		}
		gift.count = gift.subGifts != null ? gift.subGifts.size() : json.optInt("count", 1);
		return gift;
	}
}
