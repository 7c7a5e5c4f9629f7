package com.cyvaza.re.data.beans;

import org.json.JSONObject;

/** A gift in the user's backpack (GiftMineActivity): the gift, its backpack entry and how many. */
public class OwnGift {

	public GiftInfo gift;
	public String bid;
	public int amount;

	public static OwnGift fromJson(JSONObject json) {
		OwnGift own = new OwnGift();
		own.gift = GiftInfo.fromJson(json);
		own.bid = json.optString("bid");
		own.amount = json.optInt("amount");
		return own;
	}
}
