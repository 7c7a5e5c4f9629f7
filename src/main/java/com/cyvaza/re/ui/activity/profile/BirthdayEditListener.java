package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The birthday picked (the year, field 6, and the month and day, field 5, as "0315"): kept for the save and shown in its row. */
class BirthdayEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	BirthdayEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		String monthDay = String.format(java.util.Locale.US, "%02d%02d", second, third);
		activity.userInfo.birthYear = String.valueOf(first);
		activity.userInfo.birthMonthDay = monthDay;
		activity.params.put("6", activity.userInfo.birthYear);
		activity.params.put("5", monthDay);
		valueView.setText(first + "-" + monthDay.substring(0, 2) + "-" + monthDay.substring(2));
	}
}
