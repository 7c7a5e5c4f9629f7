package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.db.impl.FavoriteStoreFactory;
import com.cyvaza.re.util.ToastUtils;

/** The photo page's flower answered: a success keeps the user as greeted; the answer's message is shown. */
class FateFallbackCallback implements ResponseListener {

	private final ProfilePhotoActivity activity;

	FateFallbackCallback(ProfilePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null) {
			ToastUtils.show("网络不给力，请稍后再试", false);
			return;
		}
		if (answer.code == 1) {
			FavoriteStoreFactory.getInstance().addFavorite(activity.uid);
		}
		ToastUtils.show(answer.msg, false);
	}
}
