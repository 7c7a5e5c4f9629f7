package com.cyvaza.re.ui.activity.memberplan;

/**
 * Today's sign-in on the sign wall (SignInWallActivity.signIn): a success shows the signed icon and
 * marks today on the calendar; a refusal or a failure is told
 * in a toast (SignInAnswer).
 */
class SignInListener extends SignInAnswer {

	private final SignInWallActivity activity;

	SignInListener(SignInWallActivity activity) {
		this.activity = activity;
	}

	@Override
	void onSigned() {
		activity.signInIcon.setImageResource(2130838281);
		if (activity.wallInfo != null) {
			activity.wallInfo.signedToday = 1;
		}
		activity.markTodaySigned();
	}
}
