package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

/**
 * The basic page's load: the user's profile as the backend holds it fills the page's rows; without
 * it the rows show the login's profile and the failure is told.
 */
class LoadBasicInfoCallback implements ResponseListener {

	private final UpdateBasicInfoActivity activity;

	LoadBasicInfoCallback(UpdateBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1 || ((ResponseResult) result).data == null) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
		} else if (activity.userInfo != null) {
			UserSession.readBasicRows(activity.userInfo, (String) ((ResponseResult) result).data);
		}
		activity.initTitleBar();
	}
}
