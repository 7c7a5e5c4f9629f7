package com.cyvaza.re.ui.activity.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cyvaza.re.R;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.DialogHelper;

/**
 * An identify page's upload button (EducationIdentifyActivity): a photo taken with the camera
 * (request 11) or picked from the album (request 12), which the page uploads.
 */
class EducationUploadClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	private final Activity page;

	EducationUploadClickListener(Activity page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showListDialog(page, R.string.identify_photo_choices, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ActivityNavigator.openCamera(page, 11);
		} else {
			page.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 12);
		}
	}
}
