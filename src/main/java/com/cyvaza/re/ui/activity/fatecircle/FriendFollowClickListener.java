package com.cyvaza.re.ui.activity.fatecircle;

import android.view.View;

/** The title's follow button: the friend followed, or the follow ended. */
class FriendFollowClickListener implements View.OnClickListener {

	private final FriendDynamicActivity activity;

	FriendFollowClickListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFollow();
	}
}
