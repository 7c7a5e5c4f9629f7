package com.cyvaza.re.ui.activity.sesame;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The own sesame credit's show setting kept: the loading closes and a toast tells it (a failure its reason). */
class PhotoTouchListener2 implements ResponseListener {

	private final MySesameCreditActivity activity;

	PhotoTouchListener2(MySesameCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) != null && !activity.isFinishing()) {
			ToastUtil.show("设置成功", false);
		}
	}
}
