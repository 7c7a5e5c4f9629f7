package com.cyvaza.re.ui.activity.profile.fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.util.UserSession;

/** The own info tab's changes answered: kept ones go into the login's profile and the page closes; a refusal shows its message. */
class SaveInfoCallback implements ResponseListener {

	private final MyInfoFragment fragment;

	SaveInfoCallback(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		ActivityUtil.dismiss();
		ResponseResult answer = (ResponseResult) result;
		if (answer != null && answer.code == 1) {
			UserSession.saveProfileFields(fragment.paramsMap);
			fragment.paramsMap.clear();
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}
		} else if (answer != null) {
			ToastUtils.show(answer.msg, false);
		}
	}
}
