package com.cyvaza.re.ui.activity;

import android.content.Intent;
import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.manager.ActivityRouter;

/**
 * The desktop's title buttons and its menu: the centre button opens the menu; the side buttons and
 * the menu's items open the page whose route id (J_Application's table) the view carries as its
 * tag, closing the menu first.
 */
class ButtonClickListener implements ClickListener {

	private final DesktopActivity activity;

	ButtonClickListener(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.cyvaza.re.R.id.desktop_button_center) {
			activity.showMenu(v);
			return;
		}
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		Object tag = v.getTag();
		if (tag != null) {
			ActivityRouter.getInstance().open(activity, Integer.parseInt(tag.toString()), new Intent());
		}
	}
}
