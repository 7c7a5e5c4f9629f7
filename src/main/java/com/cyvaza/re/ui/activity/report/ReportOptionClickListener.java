package com.cyvaza.re.ui.activity.report;

import android.view.View;

/** A reason's row tapped: its box is ticked or cleared, and the reason (its number, from 1) chosen or dropped. */
class ReportOptionClickListener implements View.OnClickListener {

	private final ReportMsgActivity activity;
	private final int index;

	ReportOptionClickListener(ReportMsgActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		boolean checked = !activity.optionCheckBoxes[index].isChecked();
		activity.optionCheckBoxes[index].setChecked(checked);
		if (checked) {
			activity.selectedOptions.add(index + 1);
		} else {
			activity.selectedOptions.remove(Integer.valueOf(index + 1));
		}
	}
}
