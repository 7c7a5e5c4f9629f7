package com.cyvaza.re.data.beans.chatroom;

import org.json.JSONObject;

import java.io.Serializable;

/** A member of a chat room, as the room's member list shows it. */
public class ChatRoomMember implements Serializable {

	public String uid;
	public String nickname;
	public String avatar;
	public String sex;
	public int age;

	public static ChatRoomMember fromJson(JSONObject json) {
		ChatRoomMember member = new ChatRoomMember();
		member.uid = json.optString("uid");
		member.nickname = json.optString("nickname");
		member.avatar = json.optString("avatar");
		member.sex = json.optString("sex");
		member.age = json.optInt("age");
		return member;
	}
}
