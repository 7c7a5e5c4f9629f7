package com.cyvaza.re.ui.fragment.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtils;

/** The other self center's changed fields were sent (requestData): the loading closes, the answer is told, a kept change is shown. */
class ProfileUpdateCallback implements ResponseListener {

	private final SelfCenterNewFragment fragment;

	ProfileUpdateCallback(SelfCenterNewFragment fragment, int code, String avatar) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (result instanceof ResponseResult) {
			ToastUtils.show(((ResponseResult) result).msg, false);
			if (((ResponseResult) result).code == 1 && fragment.isAdded()) {
				fragment.loadUserDetail();
			}
		}
	}
}
