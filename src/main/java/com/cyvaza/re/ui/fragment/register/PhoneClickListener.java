package com.cyvaza.re.ui.fragment.register;

import android.view.View;

import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/** The phone register page's buttons: clear a field, ask for the SMS code, submit, help. */
class PhoneClickListener implements View.OnClickListener {

	private final RegisterPhoneFragment fragment;

	PhoneClickListener(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clear_phone_button) {
			fragment.phoneEdit.setText("");
		} else if (id == R.id.clear_password_button) {
			fragment.validCodeEdit.setText("");
		} else if (id == R.id.clear_name_button) {
			fragment.passwordEdit.setText("");
		} else if (id == R.id.request_valid_code_button) {
			fragment.requestValidCode();
		} else if (id == R.id.submit_layout) {
			fragment.submitPhoneRegister();
		} else if (id == R.id.register_help) {
			ToastUtil.show("注册遇到问题，请联系客服", true);
		}
	}
}
