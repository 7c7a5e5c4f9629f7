package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.HotGroupInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A request whose answer's data is a list of chat rooms (HotGroupInfo). */
abstract class RoomListRequest extends LibRequest {

	RoomListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		List<HotGroupInfo> rooms = new ArrayList<HotGroupInfo>();
		JSONArray list = answer.optJSONArray("data");
		for (int i = 0; list != null && i < list.length(); i++) {
			rooms.add(HotGroupInfo.fromJson(list.getJSONObject(i)));
		}
		return rooms;
	}
}
