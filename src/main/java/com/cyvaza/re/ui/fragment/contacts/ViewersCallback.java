package com.cyvaza.re.ui.fragment.contacts;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.ui.activity.pay.PayCallback;
import com.cyvaza.re.ui.activity.pay.PayHelper;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/**
 * The service's order for who viewed one (the contacts' list): paid through PayHelper; once paid
 * the list is read again, else the empty view stays with a toast.
 */
class ViewersCallback implements ResponseListener, PayCallback {

	private final LookMeFragment fragment;

	ViewersCallback(LookMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (fragment.getActivity() == null) {
			return;
		}
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || answer.data == null) {
			fragment.showEmptyView();
			return;
		}
		PayHelper.getInstance(fragment.getActivity(), this).startAlipay((String) answer.data);
	}

	@Override
	public void onPayResult(int status) {
		if (status == PayHelper.PAID) {
			fragment.reloadData();
		} else {
			ToastUtil.show("开通服务后可查看谁看过我", false);
			fragment.showEmptyView();
		}
	}
}
