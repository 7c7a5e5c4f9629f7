package com.cyvaza.re.widget;

import android.app.Activity;

/** The profile page's comment emoji panel: re's dynamic panel ({@link com.cyvaza.re.helper.DynamicPresenter}), hidden with {@link #hide}. */
public class CommentPanel extends com.cyvaza.re.helper.DynamicPresenter {

	public CommentPanel(Activity activity) {
		super(activity);
	}

	public void hide() {
		hideEmotionPanel();
	}
}
