package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The rooms' latest messages (HotGroupActivity): its data maps a room id to its last line. */
public class ChatMsgRequest extends LibRequest {

	public ChatMsgRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Chatroom/msg";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		Map<Integer, String> lines = new LinkedHashMap<Integer, String>();
		JSONArray list = answer.optJSONArray("data");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject line = list.getJSONObject(i);
			lines.put(line.optInt("roomid"), line.optString("nickname") + "：" + line.optString("content"));
		}
		return lines;
	}
}
