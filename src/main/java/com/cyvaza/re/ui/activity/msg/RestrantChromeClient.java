package com.cyvaza.re.ui.activity.msg;

/** The restaurant page's title (QRestrantWebActivity), as the date shop's. */
class RestrantChromeClient extends QDateChromeClient {

	RestrantChromeClient(QRestrantWebActivity activity) {
		super(activity);
	}
}
