package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * Today's sign-in on the member plan (MemberPlanActivity.loadSigninStatus): a success shows the
 * signed icon and one day more in the streak, as a sign-in on the sign wall does; a refusal (signed
 * already) or a failure is told in a toast.
 */
class SigninStatusListener implements ResponseListener {

	private final MemberPlanActivity activity;

	SigninStatusListener(MemberPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.checkinIcon.setImageResource(2130838281);
		if (activity.signinIndex != null && activity.signinIndex.continuousDays != null) {
			activity.signinIndex.continuousDays = String.valueOf(1 + Integer.parseInt(activity.signinIndex.continuousDays));
			activity.signinIndex.signedToday = "1";
			activity.streakText.setText("您已连续" + activity.signinIndex.continuousDays + "天签到");
		}
	}
}
