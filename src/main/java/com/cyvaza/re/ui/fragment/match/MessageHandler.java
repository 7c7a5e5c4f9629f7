package com.cyvaza.re.ui.fragment.match;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.db.impl.FavoriteStoreFactory;
import com.cyvaza.re.net.request.LikeRequest;
import com.cyvaza.re.util.ToastUtil;

/**
 * The card's messages: 0 (the first, 300 ms after start) and 8 (a retry while no login is kept)
 * wait for the session; 9 shows the user; 5 greets the user (the program's like): a greeting
 * kept marks the user greeted, enables the gift and shows the next card.
 */
class MessageHandler extends Handler {

	private final MatchItemFragment fragment;

	MessageHandler(MatchItemFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.isAdded()) {
			return;
		}
		switch (msg.what) {
		case 0:
		case 8:
			fragment.scheduleLoad();
			break;
		case 9:
			fragment.showUserInfo();
			break;
		case 5:
			if (fragment.userInfo == null) {
				return;
			}
			final long uid = fragment.userInfo.uid;
			new LikeRequest(fragment.getActivity(), result -> {
				ResponseResult answer = (ResponseResult) result;
				if (answer == null || answer.code != 1) {
					ToastUtil.show(answer == null ? "网络不给力，请稍后再试" : answer.msg, false);
					return;
				}
				FavoriteStoreFactory.getInstance().addFavorite(uid);
				ToastUtil.show("打招呼成功", false);
				if (fragment.isAdded() && fragment.userInfo != null && fragment.userInfo.uid == uid) {
					fragment.giftLayout.setEnabled(true);
					if (fragment.getParentFragment() instanceof MatchFragment) {
						((MatchFragment) fragment.getParentFragment()).nextPage();
					}
				}
			}).like(uid);
			break;
		default:
			break;
		}
	}
}
