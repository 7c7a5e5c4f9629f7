package com.cyvaza.re.data.beans;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user of the match cards (MatchFragment, MatchItemFragment): read from a card of the program's
 * recommendation list, whose fields are the profile's numbers (1 nickname, 2 sex, 21 age, 112
 * height, 104 education, 106 income, 231 monologue, 221 avatar; the region, a code there, is left
 * out).
 */
public class MatchUser implements Serializable {

	public long uid;
	public String nickname = "";
	public String avatarUrl = "";
	public String age = "0";
	/** The region's name ("" when not known). */
	public String region = "";
	/** 0 a man, 1 a woman. */
	public int genderCode;
	/** "m" or "f". */
	public String gender = "";
	public String info = "";
	public String note = "";
	public String salary = "0";
	public String height = "";
	public String education = "0";
	/** Nonzero when the user takes chats. */
	public int chatFlag = 1;
	/** The gift the card offers to send ("" when none). */
	public String giftId = "";

	public static MatchUser fromJson(JSONObject json) {
		MatchUser user = new MatchUser();
		user.uid = json.optLong("uid");
		user.nickname = json.optString("1");
		user.avatarUrl = json.optString("221");
		user.age = String.valueOf(json.optInt("21"));
		user.gender = json.optString("2");
		user.genderCode = "f".equals(user.gender) ? 1 : 0;
		user.height = json.optString("112");
		user.salary = String.valueOf(json.optInt("106"));
		user.education = String.valueOf(json.optInt("104"));
		user.note = json.optString("231");
		user.info = user.height.isEmpty() ? "" : user.height + "cm";
		user.giftId = json.optString("giftId");
		return user;
	}
}
