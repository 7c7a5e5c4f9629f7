package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The mate's region picked (province and city codes, fields 136 and 137): kept for the submit and shown in its row. */
class RegionPickCallback implements OptionDialog.OnOptionListener {

	private final UpdateMateInfoActivity activity;
	private final TextView valueView;

	RegionPickCallback(UpdateMateInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.mateCondition.country = String.valueOf(first);
		activity.userInfo.mateCondition.area = String.valueOf(second);
		activity.params.put("136", String.valueOf(first));
		activity.params.put("137", String.valueOf(second));
		valueView.setText(text);
	}
}
