package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The hot groups' rooms (HotGroupActivity): a list of HotGroupInfo. */
public class ChatRoomListRequest extends RoomListRequest {

	public ChatRoomListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Chatroom/showlist";
	}
}
