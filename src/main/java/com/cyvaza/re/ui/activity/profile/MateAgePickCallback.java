package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The mate's age range picked (the lists' first entries are no bound, "0"; fields 127, 128): kept for the submit and shown in its row. */
class MateAgePickCallback implements OptionDialog.OnOptionListener {

	private final UpdateMateInfoActivity activity;
	private final TextView valueView;

	MateAgePickCallback(UpdateMateInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		String[] starts = activity.getResources().getStringArray(com.cyvaza.R.array.match_age);
		String[] ends = activity.getResources().getStringArray(com.cyvaza.R.array.match_age_ex);
		activity.userInfo.mateCondition.ageStart = first == 0 ? "0" : starts[first];
		activity.userInfo.mateCondition.ageEnd = second == 0 ? "0" : ends[second];
		activity.params.put("127", activity.userInfo.mateCondition.ageStart);
		activity.params.put("128", activity.userInfo.mateCondition.ageEnd);
		valueView.setText(text);
	}
}
