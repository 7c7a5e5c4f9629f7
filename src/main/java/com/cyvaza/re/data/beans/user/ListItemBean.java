package com.cyvaza.re.data.beans.user;

import org.json.JSONObject;

/** A user's row in part re's user lists (the online users): who, from which platform, and the line shown. */
public class ListItemBean {

	public long uid;
	/** The platform the user is of ("1" this app, "2" the partner's), handed to the profile page. */
	public String source;
	public String nickname;
	public String avatar;
	public String sex;
	public int age;
	public String height;
	/** Whether the user is a member, handed to the profile page (null: not known). */
	public Boolean isVip;
	/** The list's extra word on the user, handed to the profile page. */
	public String extra;

	public static ListItemBean fromJson(JSONObject json) {
		ListItemBean bean = new ListItemBean();
		bean.uid = json.optLong("uid");
		bean.source = json.optString("source", "1");
		bean.nickname = json.optString("nickname");
		bean.avatar = json.optString("avatar");
		bean.sex = json.optString("sex");
		bean.age = json.optInt("age");
		bean.height = json.optString("height");
		return bean;
	}

	/**
	 * A row of the program's relation lists (likes, follows): 1 avatar, 2 nickname, 3 age,
	 * 5 height, and sex, into the bean given.
	 */
	public static <T extends ListItemBean> T fromRelationRow(JSONObject json, T bean) {
		bean.uid = json.optLong("uid");
		bean.source = "1";
		bean.avatar = json.optString("1");
		bean.nickname = json.optString("2");
		bean.age = json.optInt("3");
		bean.height = json.optString("5");
		bean.sex = json.optString("sex");
		return bean;
	}
}
