package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtils;

/** A photo's deletion answered: a success loads the photos again, a refusal shows its message. */
class DeletePhotoCallback implements ResponseListener {

	private final MyPhotoActivity activity;

	DeletePhotoCallback(MyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null) {
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code == 1) {
			activity.loadPhotos();
		} else {
			ToastUtils.show(answer.msg, false);
		}
	}
}
