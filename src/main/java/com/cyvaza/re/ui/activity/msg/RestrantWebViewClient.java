package com.cyvaza.re.ui.activity.msg;

/** The restaurant page's links (QRestrantWebActivity), as the date shop's. */
class RestrantWebViewClient extends QDateWebViewClient {

	RestrantWebViewClient(QRestrantWebActivity activity) {
		super(activity);
	}
}
