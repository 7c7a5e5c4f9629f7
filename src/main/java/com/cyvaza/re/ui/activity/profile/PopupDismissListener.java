package com.cyvaza.re.ui.activity.profile;

import android.view.View;
import android.widget.PopupWindow;

/** The more menu closed: it is dropped (the next tap on the menu makes it again). */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final ProfileNewActivity activity;
	private final View anchor;

	PopupDismissListener(ProfileNewActivity activity, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public void onDismiss() {
		activity.popupMenu = null;
	}
}
