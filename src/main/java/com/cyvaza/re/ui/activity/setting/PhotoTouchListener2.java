package com.cyvaza.re.ui.activity.setting;

import android.view.View;

/** The location page's "turn location off?": confirmed, the change is sent (op 2); else the switch goes back on. */
class PhotoTouchListener2 extends ConfirmOffListener {

	PhotoTouchListener2(LocationSettingActivity activity, View button) {
		super(activity, button, 2);
	}
}
