package com.cyvaza.re.ui.activity.profile;

/**
 * The status identify page's photo upload (StatusIdentifyActivity): told and shown as the other
 * identify pages' ({@link PhotoUploadCallback}).
 */
class IdentityUploadCallback extends PhotoUploadCallback {

	IdentityUploadCallback(StatusIdentifyActivity page) {
		super(page, page.photoView, page.photoFile);
	}
}
