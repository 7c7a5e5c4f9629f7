package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The conversation settings' black list (ConversationSettingActivity), on the program's relation
 * paths: query the user's black list (the answer's data: the listed uids), add or remove a user.
 */
public class FollowRequest2 extends LibRequest {

	private String path;

	public FollowRequest2(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void query() {
		send("Api/Relation/getBlackList", 0);
	}

	public void addToBlacklist(long uid) {
		send("Api/Relation/addBlack", uid);
	}

	public void removeFromBlacklist(long uid) {
		send("Api/Relation/cancelBlack", uid);
	}

	protected void send(String path, long uid) {
		this.path = path;
		if (uid != 0) {
			addParam("touid", uid);
		}
		addParam("pagesize", 100);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		if (!"Api/Relation/getBlackList".equals(path) || data == null) {
			return data;
		}
		ArrayList<Long> uids = new ArrayList<Long>();
		// "list" is keyed by uid (as lib/mine's black list request reads it)
		JSONObject keyed = data.optJSONObject("list");
		JSONArray list = keyed == null ? null : keyed.toJSONArray(keyed.names());
		for (int i = 0; list != null && i < list.length(); i++) {
			uids.add(list.getJSONObject(i).optLong("uid"));
		}
		return uids;
	}
}
