package com.cyvaza.re.ui.activity.profile;

import android.content.Intent;

import com.cyvaza.j_libs.http.PageRouter;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.List;

/** The login's own gifts: with some, the gifts page (route 216000) opens for the user; with none nothing opens. */
class GiftListCallback extends AnswerCallback {

	GiftListCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		if (answer.data instanceof List && !((List<?>) answer.data).isEmpty()) {
			Intent intent = new Intent();
			intent.putExtra("uid", activity.targetUid);
			intent.putExtra("nickName", activity.getNickname());
			PageRouter.getInstance().open(activity, 216000, intent);
		}
	}
}
