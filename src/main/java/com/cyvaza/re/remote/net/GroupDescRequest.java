package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** A chat room's description ("rid"): its data the room's name, description, member count and members. */
public class GroupDescRequest extends LibRequest {

	public GroupDescRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Chatroom/roomdesc";
	}
}
