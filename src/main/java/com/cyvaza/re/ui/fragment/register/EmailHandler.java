package com.cyvaza.re.ui.fragment.register;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cyvaza.re.R;

/** The e-mail register page's handler: message 0 ends the waiting sign and lets the page be submitted again. */
class EmailHandler extends Handler {

	private final RegisterEmailFragment fragment;

	EmailHandler(RegisterEmailFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && fragment.loadingImage != null) {
			fragment.loadingImage.setVisibility(View.GONE);
			fragment.tipText.setText(R.string.submit);
			fragment.submitLayout.setClickable(true);
		}
	}
}
