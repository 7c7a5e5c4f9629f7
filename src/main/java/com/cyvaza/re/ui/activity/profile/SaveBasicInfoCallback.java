package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

/** The basic page's save: kept, its fields are the user's and the page closes; refused, the answer is told. */
class SaveBasicInfoCallback implements ResponseListener {

	private final UpdateBasicInfoActivity activity;

	SaveBasicInfoCallback(UpdateBasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (result == null || ((ResponseResult) result).code != 1) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			return;
		}
		UserSession.saveProfileFields(activity.params);
		ToastUtil.show("保存成功", false);
		activity.finish();
	}
}
