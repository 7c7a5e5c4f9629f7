package com.cyvaza.re.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvaza.re.util.ImagePickHelper;

/** A web page's avatar: a photo from the camera (request 4) or the album (request 5), cropped (request 6) and uploaded. */
class PhotoDialogCallback implements DialogInterface.OnClickListener {

	private final BaseWebActivity activity;

	PhotoDialogCallback(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ImagePickHelper.takePhoto(activity, 4);
		} else {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 5);
		}
	}
}
