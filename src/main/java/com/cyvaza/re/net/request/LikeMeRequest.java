package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The users who like the logged-in user (LikeMeActivity), on the program's relation list: the
 * answer's data is a list of ListItemBean, newest first; none where the list is not the user's
 * to see (its data has no list).
 */
public class LikeMeRequest extends LibRequest {

	public LikeMeRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void send() {
		addParam("page", 1);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Relation/getLikeMe";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		return rows(answer.optJSONObject("data"));
	}

	/** The relation rows of a list answer's data ("list"), as list beans. */
	static ArrayList<ListItemBean> rows(JSONObject data) {
		ArrayList<ListItemBean> users = new ArrayList<ListItemBean>();
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			users.add(ListItemBean.fromRelationRow(list.optJSONObject(i), new ListItemBean()));
		}
		return users;
	}
}
