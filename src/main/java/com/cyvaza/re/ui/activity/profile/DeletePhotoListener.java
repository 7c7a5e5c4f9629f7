package com.cyvaza.re.ui.activity.profile;

import android.content.DialogInterface;

/** The delete confirmed: the photo shown is deleted. */
class DeletePhotoListener implements DialogInterface.OnClickListener {

	private final MyPhotoActivity activity;

	DeletePhotoListener(MyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.initTitleBar();
	}
}
