package com.cyvaza.re.ui.activity.memeberclub;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.net.response.MemberMatchResult;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

/**
 * The member match's users (MemberMatchActivity's request): shown in place of the list's, and the
 * answer kept as the user's list of today (UserSession's cache 1); a failure is told in a toast.
 */
class MemberMatchCallback implements ResponseListener {

	private final MemberMatchActivity activity;

	MemberMatchCallback(MemberMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof MemberMatchResult)) {
			return;
		}
		MemberMatchResult match = (MemberMatchResult) answer.data;
		activity.items.clear();
		activity.items.addAll(match.list);
		activity.adapter.notifyDataSetChanged();
		UserSession.saveCache(activity.currentUser.uid, 1, match.raw);
	}
}
