package com.cyvaza.re.data.beans;

import org.json.JSONObject;

/** A user who signed in today (SignInDaylyActivity's grid): who, the nickname and the avatar. */
public class SignInDay {

	public String uid;
	public String nickname;
	public String avatar;

	public static SignInDay fromJson(JSONObject json) {
		SignInDay day = new SignInDay();
		day.uid = json.optString("uid");
		day.nickname = json.optString("nickname");
		day.avatar = json.optString("avatar");
		return day;
	}
}
