package com.cyvaza.re.chat;

import android.app.Activity;

import com.cyvaza.re.R;
import com.cyvaza.re.helper.DynamicPresenter;

/**
 * The emoji panel of the fate circle's comment bar ({@link DynamicPresenter}): the panel in
 * "input_action_layout", its smileys typed into "notice_chat_content_input".
 */
public class FaceInputHelper extends DynamicPresenter {

	public FaceInputHelper(Activity activity) {
		super(activity, R.id.input_action_layout, R.id.notice_chat_content_input);
	}

	public void showFacePanel() {
		showEmotionPanel();
	}

	public void hideFacePanel() {
		hideEmotionPanel();
	}
}
