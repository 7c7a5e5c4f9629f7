package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The mate's height range picked (the lists' first entries are no bound, "0"; fields 129, 130): kept for the submit and shown in its row. */
class MateHeightPickCallback implements OptionDialog.OnOptionListener {

	private final UpdateMateInfoActivity activity;
	private final TextView valueView;

	MateHeightPickCallback(UpdateMateInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		String[] starts = activity.getResources().getStringArray(com.cyvaza.R.array.match_height);
		String[] ends = activity.getResources().getStringArray(com.cyvaza.R.array.match_height_ex);
		activity.userInfo.mateCondition.heightStart = first == 0 ? "0" : starts[first];
		activity.userInfo.mateCondition.heightEnd = second == 0 ? "0" : ends[second];
		activity.params.put("129", activity.userInfo.mateCondition.heightStart);
		activity.params.put("130", activity.userInfo.mateCondition.heightEnd);
		valueView.setText(text);
	}
}
