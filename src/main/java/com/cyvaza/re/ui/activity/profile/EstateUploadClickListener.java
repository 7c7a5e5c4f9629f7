package com.cyvaza.re.ui.activity.profile;

/** The estate page's upload button (EstateIdentifyActivity), as the education page's. */
class EstateUploadClickListener extends EducationUploadClickListener {

	EstateUploadClickListener(EstateIdentifyActivity page) {
		super(page);
	}
}
