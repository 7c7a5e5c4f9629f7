package com.cyvaza.re.ui.activity.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvaza.re.util.ActivityNavigator;

/** My photos' more menu: the first row takes a photo (request 11), the second picks one from the album (12). */
class MoreOptionsListener implements DialogInterface.OnClickListener {

	private final MyPhotoActivity activity;

	MoreOptionsListener(MyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ActivityNavigator.openCamera(activity, 11);
		} else if (which == 1) {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 12);
		}
	}
}
