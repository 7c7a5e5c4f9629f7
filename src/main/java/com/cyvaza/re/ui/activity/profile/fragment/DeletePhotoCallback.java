package com.cyvaza.re.ui.activity.profile.fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtils;

/** A photo's deletion answered: a success loads the photos again, a refusal shows its message. */
class DeletePhotoCallback implements ResponseListener {

	private final MyPhotoFragment fragment;

	DeletePhotoCallback(MyPhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer != null && answer.code == 1) {
			fragment.loadPhotoList();
		} else if (answer != null) {
			ToastUtils.show(answer.msg, false);
		}
	}
}
