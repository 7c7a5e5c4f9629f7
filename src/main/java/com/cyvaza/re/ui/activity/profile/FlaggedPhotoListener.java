package com.cyvaza.re.ui.activity.profile;

import android.content.DialogInterface;

/** The delete asked on arrival (extra "flag") confirmed: the photo shown is deleted. */
class FlaggedPhotoListener implements DialogInterface.OnClickListener {

	private final MyPhotoActivity activity;

	FlaggedPhotoListener(MyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.initTitleBar();
	}
}
