package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.BoardEntry;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The member plan's call board (Api/LoveCamp/callBoard): its data a list of BoardEntry. */
public class CallBoardRequest extends LibRequest {

	public CallBoardRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public String getPath() {
		return "Api/LoveCamp/callBoard";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<BoardEntry> entries = new ArrayList<BoardEntry>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			BoardEntry entry = new BoardEntry();
			entry.title = item.optString("title");
			entry.time = item.optLong("time");
			entry.url = item.optString("url");
			entries.add(entry);
		}
		return entries;
	}
}
