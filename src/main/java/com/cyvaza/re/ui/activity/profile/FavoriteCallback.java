package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** A favourite made or dropped: the state turns and the favourite label says it. */
class FavoriteCallback extends AnswerCallback {

	FavoriteCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		activity.isFavorite = !activity.isFavorite;
		activity.followCountText.setText(activity.isFavorite ? 2131231749 : 2131231735);
	}
}
