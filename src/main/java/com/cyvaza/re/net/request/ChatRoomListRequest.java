package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The rooms one can share into (the interest groups' list, {@link com.cyvaza.re.remote.net.ChatMoreListRequest}). */
public class ChatRoomListRequest extends com.cyvaza.re.remote.net.ChatMoreListRequest {

	public ChatRoomListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}
