package com.cyvaza.re.ui.activity.msg;

/** The game page's links open in its own web view; the loading sign shows until a page has loaded (as the date shop's). */
class GameWebViewClient extends QDateWebViewClient {

	GameWebViewClient(GameWebActivity activity) {
		super(activity);
	}
}
