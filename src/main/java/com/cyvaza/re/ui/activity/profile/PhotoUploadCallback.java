package com.cyvaza.re.ui.activity.profile;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

import java.io.File;

/**
 * A certificate photo's upload (EducationIdentifyActivity): the answer's message is told, and on
 * success the photo sent shows on the page; a failed request is told in a toast.
 */
class PhotoUploadCallback implements ResponseListener {

	private final Activity page;
	private final ImageView photoView;
	private final File photo;

	PhotoUploadCallback(EducationIdentifyActivity page) {
		this(page, page.photoView, page.photoFile);
	}

	PhotoUploadCallback(Activity page, ImageView photoView, File photo) {
		this.page = page;
		this.photoView = photoView;
		this.photo = photo;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null) {
			ToastUtil.show("网络不给力，请稍后再试", false);
			return;
		}
		ToastUtil.show(answer.msg, false);
		if (answer.code == 1 && !page.isFinishing() && !page.isDestroyed()) {
			Glide.with(page).load(photo).into(photoView);
		}
	}
}
