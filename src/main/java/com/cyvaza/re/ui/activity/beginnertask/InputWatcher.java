package com.cyvaza.re.ui.activity.beginnertask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The guide's two boxes: the number and the code are kept in the page's fields that the submit
 * checks, its clear button shows while it holds text, the get-code button is enabled for 11
 * characters while no code is on its way, and the submit row when both are filled.
 */
class InputWatcher implements TextWatcher {

	private final BindPhoneGuideActivity activity;
	private final EditText edit;

	InputWatcher(BindPhoneGuideActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// both boxes are read, so a number filled in from the SIM before this watcher came counts too
		activity.phone_string = activity.et_phone.getText().toString().trim();
		activity.validcode_string = activity.et_validcode.getText().toString().trim();
		if (edit == activity.et_phone) {
			activity.img_clearphone.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
			activity.tv_getcode.setEnabled(!activity.isFinish && text.length() == 11);
		} else {
			activity.img_clearcode.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
		}
		activity.rel_submit.setEnabled(activity.phone_string != null && !activity.phone_string.isEmpty()
				&& activity.validcode_string != null && !activity.validcode_string.isEmpty());
	}
}
