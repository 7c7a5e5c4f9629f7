package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** A topic option chosen in a room ("roomid", "optionid", "uid"): its data the room's options with their counts. */
public class FatePhotoHolder extends LibRequest {

	public FatePhotoHolder(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Chatroom/selecttopic";
	}
}
