package com.cyvaza.re.ui.activity.register;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The birthday picked: the page keeps its year, month and day and shows it ("1990-3-8"). */
class BirthdayPickCallback implements OptionDialog.OnOptionListener {

	private final RegisterInfoActivity activity;

	BirthdayPickCallback(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.year = first;
		activity.month = second;
		activity.monthdayes = third;
		activity.date.setText(text);
	}
}
