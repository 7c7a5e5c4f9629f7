package com.cyvaza.re.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvaza.re.util.ImagePickHelper;

/** A web page's image: taken with the camera (request 11) or picked from the album (request 12), handed to its script. */
class ChooseImageListener implements DialogInterface.OnClickListener {

	private final BaseWebActivity page;
	private final Activity activity;

	ChooseImageListener(BaseWebActivity page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ImagePickHelper.takePhoto(activity, 11);
		} else {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 12);
		}
	}
}
