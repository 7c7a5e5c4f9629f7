package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ChatUser;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The chat bubbles (app.php, the parameters the page adds: action bubble, fun listbubble, uid): the
 * answer's data is a list of {@link ChatUser}s, each with its status (1 the user may use it, 2 it is
 * to be bought).
 */
public class BubbleListRequest extends LibRequest {

	public BubbleListRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public String getPath() {
		return "app.php";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<ChatUser> bubbles = new ArrayList<ChatUser>();
		JSONArray list = answer.optJSONArray("data");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.getJSONObject(i);
			ChatUser bubble = new ChatUser();
			bubble.id = row.optString("id");
			bubble.name = row.optString("name");
			bubble.imageUrl = row.optString("pic");
			bubble.textColor = row.optString("textColor");
			bubble.status = row.optInt("status");
			bubbles.add(bubble);
		}
		return bubbles;
	}
}
