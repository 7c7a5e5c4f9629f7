package com.cyvaza.re.ui.activity.profile;

import android.app.Activity;

/**
 * The status identify page's photo button (StatusIdentifyActivity): the camera (request 11) or the
 * album (request 12), as the other identify pages' ({@link EducationUploadClickListener}).
 */
class ChoosePhotoClickListener extends EducationUploadClickListener {

	ChoosePhotoClickListener(Activity page) {
		super(page);
	}
}
