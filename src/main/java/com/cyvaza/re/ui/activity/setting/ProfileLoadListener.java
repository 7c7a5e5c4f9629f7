package com.cyvaza.re.ui.activity.setting;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;

import org.json.JSONObject;

/**
 * The user's profile for the setting page: the account row shows the nickname ("1") and avatar
 * ("221"); the service terms (those of the register's terms page) are ready to show, with the
 * user's uid as their contact. Without an answer the terms stay unready.
 */
class ProfileLoadListener implements ResponseListener {

	private final SettingActivity activity;

	ProfileLoadListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1 || !(((ResponseResult) result).data instanceof JSONObject)) {
			return;
		}
		JSONObject profile = (JSONObject) ((ResponseResult) result).data;
		activity.accountText.setText(profile.optString("1"));
		if (profile.optString("221").length() > 0) {
			Glide.with(activity).load(profile.optString("221")).into(activity.avatarView);
		}
		activity.contactInfo = profile.optString("uid");
		activity.agreementContent = activity.getString(R.string.re_service_terms);
	}
}
