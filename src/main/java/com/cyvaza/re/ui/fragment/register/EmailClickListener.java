package com.cyvaza.re.ui.fragment.register;

import android.view.View;

import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/** The e-mail register page's buttons: clear a field, submit, help. */
class EmailClickListener implements View.OnClickListener {

	private final RegisterEmailFragment fragment;

	EmailClickListener(RegisterEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clear_email_button) {
			fragment.emailEdit.setText("");
		} else if (id == R.id.clear_password_button) {
			fragment.passwordEdit.setText("");
		} else if (id == R.id.clear_name_button) {
			fragment.nicknameEdit.setText("");
		} else if (id == R.id.submit_layout) {
			fragment.checkInput();
		} else if (id == R.id.register_help) {
			ToastUtil.show("注册遇到问题，请联系客服", true);
		}
	}
}
