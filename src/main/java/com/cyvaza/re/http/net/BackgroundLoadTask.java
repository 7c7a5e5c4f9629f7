package com.cyvaza.re.http.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ChatBackgroundItem;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The chat backgrounds to choose from, the program's Api/Msg/chatBackgroundList (as the user): its answer's data is a list of ChatBackgroundItem. */
public class BackgroundLoadTask extends LibRequest {

	public BackgroundLoadTask(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void load() {
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Msg/chatBackgroundList";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<ChatBackgroundItem> items = new ArrayList<ChatBackgroundItem>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			items.add(ChatBackgroundItem.fromJson(list.getJSONObject(i)));
		}
		return items;
	}
}
