package com.cyvaza.re.ui.activity.setting;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import org.json.JSONObject;

/** The settings page's account row: the user's nickname (profile field 1) and avatar (221). */
class ProfileLoadListener implements ResponseListener {

	private final SettingActivity activity;

	ProfileLoadListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (activity.isFinishing() || !(result instanceof ResponseResult)
				|| !(((ResponseResult) result).data instanceof JSONObject)) {
			return;
		}
		JSONObject data = (JSONObject) ((ResponseResult) result).data;
		activity.accountText.setText(data.optString("1"));
		String avatar = data.optString("221");
		if (avatar.length() > 0) {
			Glide.with(activity).load(avatar).into(activity.avatarView);
		}
	}
}
