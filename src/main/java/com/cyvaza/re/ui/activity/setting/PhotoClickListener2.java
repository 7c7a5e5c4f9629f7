package com.cyvaza.re.ui.activity.setting;

import android.view.View;

/** The location page's "hide me from people nearby?": confirmed, the change is sent (op 4); else the switch goes back on. */
class PhotoClickListener2 extends ConfirmOffListener {

	PhotoClickListener2(LocationSettingActivity activity, View button) {
		super(activity, button, 4);
	}
}
