package com.cyvaza.re.ui.activity.report;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/** The message report's answer: its message is told; kept, the page closes. The waiting sign goes either way. */
class ReportMsgSubmitCallback implements ResponseListener {

	private final ReportMsgActivity activity;

	ReportMsgSubmitCallback(ReportMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideLoading(activity.getLoadingTarget().hashCode());
		ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
		if (result != null && ((ResponseResult) result).code == 1) {
			activity.finish();
		}
	}
}
