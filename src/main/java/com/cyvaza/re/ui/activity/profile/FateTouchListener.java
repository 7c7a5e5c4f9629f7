package com.cyvaza.re.ui.activity.profile;

import android.app.AlertDialog;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.OwnGift;
import com.cyvaza.re.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** The user's own gifts, asked by the photo page's gift button: listed with their counts, or a note when there are none. */
class FateTouchListener implements ResponseListener {

	private final ProfilePhotoActivity activity;

	FateTouchListener(ProfilePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1) {
			ToastUtils.show(answer == null ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (Object item : (List<?>) answer.data) {
			OwnGift gift = (OwnGift) item;
			rows.add((gift.gift == null ? "" : gift.gift.name) + " x" + gift.amount);
		}
		if (rows.isEmpty()) {
			ToastUtils.show("您还没有礼物", false);
			return;
		}
		new AlertDialog.Builder(activity).setItems(rows.toArray(new String[0]), null).show();
	}
}
