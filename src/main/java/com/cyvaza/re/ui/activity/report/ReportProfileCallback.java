package com.cyvaza.re.ui.activity.report;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.profile.ReplyUpdate;
import com.cyvaza.re.util.ToastUtil;

/** The reported user's profile: shown at the top of the form, the user then being the one reported; refused, the answer is told. */
class ReportProfileCallback implements ResponseListener {

	private final ReportActivity activity;

	ReportProfileCallback(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideLoading(activity.getLoadingTarget().hashCode());
		if (result == null || ((ResponseResult) result).code != 1 || ((ResponseResult) result).data == null) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			return;
		}
		activity.reportedUser = (ReplyUpdate) ((ResponseResult) result).data;
		activity.reportedUid = String.valueOf(activity.reportedUser.getUid());
		activity.bindUserInfo();
	}
}
