package com.cyvaza.re.data.beans.profile;

import org.json.JSONObject;

/**
 * A user of the member match's list (MemberMatchActivity): who, the line about them, age, height,
 * place, sign and avatar; "demo" marks the sample rows a non-member is shown.
 */
public class ListItemBean {

	public long uid;
	public int age;
	public String nickname;
	public String intro;
	public String height;
	public String city;
	public String district;
	public String constellation;
	public String avatarUrl;
	public boolean demo;

	public static ListItemBean fromJson(JSONObject json) {
		ListItemBean bean = new ListItemBean();
		bean.uid = json.optLong("uid");
		bean.age = json.optInt("age");
		bean.nickname = json.optString("nickname");
		bean.intro = json.optString("intro");
		bean.height = json.optString("height");
		bean.city = json.optString("city");
		bean.district = json.optString("district");
		bean.constellation = json.optString("constellation");
		bean.avatarUrl = json.optString("avatar");
		return bean;
	}
}
