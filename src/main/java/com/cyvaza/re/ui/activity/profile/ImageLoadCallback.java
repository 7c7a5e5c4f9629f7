package com.cyvaza.re.ui.activity.profile;

/** A certificate photo's upload of the estate page (EstateIdentifyActivity), as the education page's. */
class ImageLoadCallback extends PhotoUploadCallback {

	ImageLoadCallback(EstateIdentifyActivity page) {
		super(page, page.photoView, page.photoFile);
	}
}
