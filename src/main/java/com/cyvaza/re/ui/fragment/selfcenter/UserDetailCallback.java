package com.cyvaza.re.ui.fragment.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The own profile came (its numbered fields): its nickname (1), avatar (221, as part re's profile
 * reads it) and completion (296's profile.complete) kept on the program's login, then shown
 * (updateUserInfo reads them back through UserManager).
 */
class UserDetailCallback implements ResponseListener {

	private final SelfCenterNewFragment fragment;

	UserDetailCallback(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		JYFUser login = LoginCache.getCurrentUser();
		if (!fragment.isAdded() || fragment.getView() == null || login == null || !(result instanceof ResponseResult)
				|| !(((ResponseResult) result).data instanceof String)) {
			return;
		}
		try {
			JSONObject profile = new JSONObject((String) ((ResponseResult) result).data);
			login.nickname = profile.optString("1", login.nickname);
			login.avatar = profile.optString("221", login.avatar);
			JSONObject marks = profile.optJSONObject("296");
			JSONObject completion = marks == null ? null : marks.optJSONObject("profile");
			if (completion != null) {
				login.profileComplete = completion.optString("complete", login.profileComplete);
			}
			LoginCache.setCurrentUser(login);
		} catch (JSONException e) {
			return;
		}
		fragment.updateUserInfo();
	}
}
