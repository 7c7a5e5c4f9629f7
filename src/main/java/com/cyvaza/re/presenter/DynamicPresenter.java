package com.cyvaza.re.presenter;

import android.app.Activity;

import com.cyvaza.re.R;

/**
 * The emoji panel of the friend's dynamic page ({@link com.cyvaza.re.helper.DynamicPresenter}) in
 * that page's comment bar: the panel "emoji_panel", the box "edit_text_input".
 */
public class DynamicPresenter extends com.cyvaza.re.helper.DynamicPresenter {

	public DynamicPresenter(Activity activity) {
		super(activity, R.id.emoji_panel, R.id.edit_text_input);
	}

	public void showPanel() {
		showEmotionPanel();
	}

	public void hidePanel() {
		hideEmotionPanel();
	}
}
