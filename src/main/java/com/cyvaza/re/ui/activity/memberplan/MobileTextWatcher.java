package com.cyvaza.re.ui.activity.memberplan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The phone binding's two boxes (TaskBindMobileActivity): the number or the code typed is kept in
 * the page's field that the submit checks, its clear button shows while it holds text, the send
 * button is enabled for 11 digits while no code is on its way, and the submit when both are filled.
 */
class MobileTextWatcher implements TextWatcher {

	private final TaskBindMobileActivity activity;
	private final EditText edit;

	MobileTextWatcher(TaskBindMobileActivity activity, EditText edit) {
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
		if (edit == activity.phoneEdit) {
			activity.phoneNumber = text;
			activity.clearPhoneButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
			activity.sendCodeButton.setEnabled(!activity.isSending && text.length() == 11);
		} else {
			activity.verifyCode = text;
			activity.clearCodeButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
		}
		activity.submitLayout.setEnabled(activity.phoneNumber != null && !activity.phoneNumber.isEmpty()
				&& activity.verifyCode != null && !activity.verifyCode.isEmpty());
	}
}
