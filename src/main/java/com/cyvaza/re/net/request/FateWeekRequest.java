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
 * The fates found this week (FateWeekActivity), on the program's fate list: the answer's data is a
 * list of ListItemBean, one a fate's user, its platform as the source.
 */
public class FateWeekRequest extends LibRequest {

	public FateWeekRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void execute() {
		addParam("page", 1);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/FindFate/weekList";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<ListItemBean> users = new ArrayList<ListItemBean>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject user = list.getJSONObject(i).getJSONObject("user");
			ListItemBean bean = ListItemBean.fromJson(user);
			bean.source = user.optString("platform", "1");
			users.add(bean);
		}
		return users;
	}
}
