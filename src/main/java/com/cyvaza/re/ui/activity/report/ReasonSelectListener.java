package com.cyvaza.re.ui.activity.report;

import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.re.ui.dialog.OptionDialog;

/** A reason picked: the page keeps its number (ReportActivity.findReasonIndex) and shows it. */
class ReasonSelectListener implements OptionDialog.OnOptionListener {

	private final ReportActivity activity;

	ReasonSelectListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.reasonIndex = activity.findReasonIndex(text);
		((TextView) activity.findViewById(R.id.tv_reason)).setText(text);
	}
}
