package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The interest groups' rooms (InterestGroupActivity): a list of HotGroupInfo. */
public class ChatMoreListRequest extends RoomListRequest {

	public ChatMoreListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Chatroom/morelist";
	}
}
