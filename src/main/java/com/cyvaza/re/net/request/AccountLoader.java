package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.data.beans.user.ReplyUpdate;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads a follow list of the logged-in user (PCUserActivity) from the program's relation lists:
 * type "2" the users one follows, "3" the users who follow one; type "1" (RecentlyLoginActivity)
 * the users who logged in lately. The answer's data is a list of
 * ReplyUpdate.
 */
public class AccountLoader {

	private final Context context;

	public AccountLoader(Context context) {
		this.context = context;
	}

	/** The data of the user uid ("Api/Userinfo/otherInfo"): its data as given. */
	public void load(ResponseListener listener, long uid) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/otherInfo";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("quid", uid);
		request.addParam("platform", "cyvaza");
		AppConfig.getInstance().execute(request);
	}

	public void load(ResponseListener listener, final String type) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				if ("1".equals(type)) {
					return "Api/Userlist/recentLogin";
				}
				return "2".equals(type) ? "Api/Relation/getMyAttention" : "Api/Relation/getAttentionMe";
			}

			@Override
			public Object parseData(JSONObject answer) {
				ArrayList<ReplyUpdate> users = new ArrayList<ReplyUpdate>();
				JSONObject data = answer.optJSONObject("data");
				JSONArray list = data == null ? null : data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					users.add(ListItemBean.fromRelationRow(list.optJSONObject(i), new ReplyUpdate()));
				}
				return users;
			}
		};
		request.addParam("page", 1);
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(request);
	}
}
