package com.cyvaza.re.ui.activity.discover;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.ui.activity.pay.PayCallback;
import com.cyvaza.re.ui.activity.pay.PayHelper;
import com.cyvaza.re.util.ToastUtil;

/**
 * The service's order for who viewed one: paid through PayHelper; once paid the list is read
 * again, else the page stays on its empty state with a toast.
 */
class WhoLookmeServiceCallback implements ResponseListener, PayCallback {

	private final WhoLookmeActivity activity;

	WhoLookmeServiceCallback(WhoLookmeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || answer.data == null) {
			ToastUtil.show(answer == null ? "网络不给力，请稍后再试" : answer.msg, false);
			activity.onListDataChanged();
			return;
		}
		PayHelper.getInstance(activity, this).startAlipay((String) answer.data);
	}

	@Override
	public void onPayResult(int status) {
		if (status == PayHelper.PAID) {
			activity.initTitleBar();
		} else {
			ToastUtil.show("开通服务后可查看谁看过我", false);
			activity.onListDataChanged();
		}
	}
}
