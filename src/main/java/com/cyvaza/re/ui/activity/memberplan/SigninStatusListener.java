package com.cyvaza.re.ui.activity.memberplan;

/**
 * Today's sign-in on the member plan (MemberPlanActivity.loadSigninStatus): a success shows the
 * signed icon and one day more in the streak, as a sign-in on the sign wall does; a refusal or a
 * failure is told in a toast (SignInAnswer).
 */
class SigninStatusListener extends SignInAnswer {

	private final MemberPlanActivity activity;

	SigninStatusListener(MemberPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	void onSigned() {
		activity.checkinIcon.setImageResource(2130838281);
		if (activity.signinIndex != null && activity.signinIndex.continuousDays != null) {
			activity.signinIndex.continuousDays = String.valueOf(1 + Integer.parseInt(activity.signinIndex.continuousDays));
			activity.signinIndex.signedToday = "1";
			activity.streakText.setText("您已连续" + activity.signinIndex.continuousDays + "天签到");
		}
	}
}
