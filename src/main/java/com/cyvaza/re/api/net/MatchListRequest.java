package com.cyvaza.re.api.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.data.beans.MatchUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The match cards (MatchFragment): the program's recommendation list (Api/Search/home), a page of
 * PAGE_SIZE users not yet passed on; its data a list of MatchUser.
 */
public class MatchListRequest extends LibRequest {

	public static final int PAGE_SIZE = 10;

	public MatchListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** Sends the request for the users from cursor on (cursor a count of users already shown). */
	public void load(int cursor) {
		addParam("page", cursor / PAGE_SIZE + 1);
		addParam("pagesize", PAGE_SIZE);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Search/home";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<MatchUser> users = new ArrayList<MatchUser>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("user");
		for (int i = 0; list != null && i < list.length(); i++) {
			users.add(MatchUser.fromJson(list.getJSONObject(i)));
		}
		return users;
	}
}
