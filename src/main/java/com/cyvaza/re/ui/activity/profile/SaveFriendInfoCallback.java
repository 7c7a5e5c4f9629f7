package com.cyvaza.re.ui.activity.profile;

/** The friend page's save: kept, its fields are the user's and the page closes; refused, the answer is told (as {@link LoveSubmitCallback}). */
class SaveFriendInfoCallback extends LoveSubmitCallback {

	SaveFriendInfoCallback(UpdateFriendInfoActivity activity) {
		super(activity, activity.params);
	}
}
