package com.cyvaza.re.ui.activity.profile;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** The new profile page's layout watch: once the keyboard is closed, an open reply box without its emoji panel closes too. */
class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final ProfileNewActivity activity;
	private boolean keyboardShown;

	ProfileLayoutListener(ProfileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.replyLayout == null || activity.replyLayout.getVisibility() != 0 || activity.commentContainer.getVisibility() == 0) {
			return;
		}
		Rect frame = new Rect();
		activity.coordinatorLayout.getWindowVisibleDisplayFrame(frame);
		int hidden = activity.coordinatorLayout.getRootView().getHeight() - frame.bottom;
		if (hidden < activity.coordinatorLayout.getRootView().getHeight() / 4 && activity.replyInput.hasFocus() && keyboardShown) {
			keyboardShown = false;
			activity.hideCommentInput();
		} else if (hidden >= activity.coordinatorLayout.getRootView().getHeight() / 4) {
			keyboardShown = true;
		}
	}
}
