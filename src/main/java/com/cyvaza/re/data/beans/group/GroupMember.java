package com.cyvaza.re.data.beans.group;

import org.json.JSONObject;

/** A member of a chat room as its detail page shows them. */
public class GroupMember {

	public String uid;
	public String sex;
	public String nickname;
	public String avatar;

	public static GroupMember fromJson(JSONObject json) {
		GroupMember member = new GroupMember();
		member.uid = json.optString("uid");
		member.sex = json.optString("sex");
		member.nickname = json.optString("nickname");
		member.avatar = json.optString("avatar");
		return member;
	}
}
