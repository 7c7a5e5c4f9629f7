package com.cyvaza.re.ui.activity.msg;

import android.view.View;
import android.widget.PopupWindow;

/** A subscription's menu closed: its group's button is no longer shown selected. */
class MenuDismissListener implements PopupWindow.OnDismissListener {

	private final MsgDetailsListActivity activity;
	private final View button;

	MenuDismissListener(MsgDetailsListActivity activity, View button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onDismiss() {
		button.setSelected(false);
	}
}
