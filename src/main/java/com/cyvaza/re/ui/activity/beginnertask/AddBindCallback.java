package com.cyvaza.re.ui.activity.beginnertask;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/** The guide's number bound (addbang): told, and the guide closes; refused: the answer is told and the submit row shows its text again. */
class AddBindCallback implements ResponseListener {

	private final BindPhoneGuideActivity activity;

	AddBindCallback(BindPhoneGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.img_loading.setVisibility(View.GONE);
		if (ToastUtil.answerOf(result) == null) {
			activity.tv_submitbtn.setText(R.string.info_authent_submit);
			return;
		}
		ToastUtil.show("绑定成功", false);
		activity.finish();
	}
}
