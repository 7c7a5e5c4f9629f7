package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.chatroom.ChatRoomMember;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A chat room's members of the other sex than the asker ("rid" the room): its data a list of ChatRoomMember. */
public class ChatRoomMembersRequest extends LibRequest {

	public ChatRoomMembersRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Chatroom/getmembers";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		List<ChatRoomMember> members = new ArrayList<ChatRoomMember>();
		JSONArray list = answer.optJSONArray("data");
		for (int i = 0; list != null && i < list.length(); i++) {
			members.add(ChatRoomMember.fromJson(list.getJSONObject(i)));
		}
		return members;
	}
}
