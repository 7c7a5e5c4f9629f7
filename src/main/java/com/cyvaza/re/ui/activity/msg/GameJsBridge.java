package com.cyvaza.re.ui.activity.msg;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

/** The game page's JavaScript calls ("conversation_game"): turn the screen, go back (close), shake. */
class GameJsBridge {

	private final GameWebActivity activity;

	GameJsBridge(GameWebActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void forceDirectionL() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@JavascriptInterface
	public void forceDirectionP() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@JavascriptInterface
	public void goBack() {
		activity.finish();
	}

	@JavascriptInterface
	public void shake(long millis) {
		((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(millis);
	}
}
