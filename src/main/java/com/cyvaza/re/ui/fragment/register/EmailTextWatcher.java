package com.cyvaza.re.ui.fragment.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The e-mail register page's fields as typed: kept; all three given enable the submit button. While
 * the address has no domain, the usual domains are offered under it.
 */
class EmailTextWatcher implements TextWatcher {

	private static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@gmail.com"};

	private final RegisterEmailFragment fragment;
	private final EditText field;

	EmailTextWatcher(RegisterEmailFragment fragment, EditText field) {
		this.fragment = fragment;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (field == fragment.emailEdit) {
			fragment.email = text;
			fragment.suggestions.clear();
			if (!text.isEmpty() && !text.contains("@")) {
				for (String domain : DOMAINS) {
					fragment.suggestions.add(text + domain);
				}
			}
			fragment.suggestionAdapter.setData(fragment.suggestions);
			fragment.suggestionList.setVisibility(fragment.suggestions.isEmpty() ? View.GONE : View.VISIBLE);
		} else if (field == fragment.passwordEdit) {
			fragment.password = text;
		} else if (field == fragment.nicknameEdit) {
			fragment.nickname = text;
		}
		fragment.submitLayout.setEnabled(notEmpty(fragment.email) && notEmpty(fragment.password) && notEmpty(fragment.nickname));
	}

	private static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}
}
