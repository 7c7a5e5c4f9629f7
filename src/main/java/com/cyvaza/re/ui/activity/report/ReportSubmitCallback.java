package com.cyvaza.re.ui.activity.report;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The user report's answer: its message is told; kept, the page closes. The waiting dialog goes either way. */
class ReportSubmitCallback implements ResponseListener {

	private final ReportActivity activity;

	ReportSubmitCallback(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
		if (result != null && ((ResponseResult) result).code == 1) {
			activity.finish();
		}
	}
}
