package com.cyvaza.re.api.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The users online now, a page of them (OnlineUserActivity): its answer's data is a list of ListItemBean. */
public class OnlineUsersRequest extends LibRequest {

	public OnlineUsersRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** Sends the request for the given page (from 1), as the logged-in user (left out of the list). */
	public void fetch(int page) {
		addParam("page", page);
		if (UserSession.getUser() != null) {
			addParam("uid", UserSession.getUser().uid);
		}
		AppConfig.getInstance().execute(this);
	}

	/** Sends the request for the page its list page is at (AbsRefreshActivity.page), else the first. */
	public void fetch() {
		fetch(context instanceof AbsRefreshActivity ? ((AbsRefreshActivity) context).page : 1);
	}

	@Override
	public String getPath() {
		return "Api/Userlist/online";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<ListItemBean> users = new ArrayList<ListItemBean>();
		JSONArray list = answer.optJSONArray("data");
		for (int i = 0; list != null && i < list.length(); i++) {
			users.add(ListItemBean.fromJson(list.getJSONObject(i)));
		}
		return users;
	}
}
