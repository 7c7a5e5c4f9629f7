package com.cyvaza.re.ui.activity.register;

import android.content.DialogInterface;

import com.cyvaza.re.util.ImagePickHelper;

/** The avatar's source picked: the camera (first item) or the album; the picture is then cropped (request 3). */
class PhotoDialogCallback implements DialogInterface.OnClickListener {

	private final RegisterInfoActivity activity;

	PhotoDialogCallback(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ImagePickHelper.takePhoto(activity, 1);
		} else {
			ImagePickHelper.pickFromAlbum(activity);
		}
	}
}
