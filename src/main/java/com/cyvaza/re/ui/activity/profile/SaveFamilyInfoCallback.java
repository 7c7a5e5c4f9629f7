package com.cyvaza.re.ui.activity.profile;

/** The family page's save: kept, its fields are the user's and the page closes; refused, the answer is told (as {@link LoveSubmitCallback}). */
class SaveFamilyInfoCallback extends LoveSubmitCallback {

	SaveFamilyInfoCallback(UpdateFamilyInfoActivity activity) {
		super(activity, activity.params);
	}
}
