package com.cyvaza.re.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

/** The desktop menu closed: its anchor, the centre button, is no longer shown pressed. */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final DesktopActivity activity;
	private final View anchor;

	PopupDismissListener(DesktopActivity activity, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public void onDismiss() {
		anchor.setSelected(false);
	}
}
