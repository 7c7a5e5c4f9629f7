package com.cyvaza.re.ui.activity.profile;

/** The mate conditions page's submit: kept, its fields are the user's and the page closes; refused, the answer is told (as {@link LoveSubmitCallback}). */
class MateInfoSubmitCallback extends LoveSubmitCallback {

	MateInfoSubmitCallback(UpdateMateInfoActivity activity) {
		super(activity, activity.params);
	}
}
