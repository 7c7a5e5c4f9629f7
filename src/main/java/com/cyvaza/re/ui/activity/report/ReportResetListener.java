package com.cyvaza.re.ui.activity.report;

import android.view.View;

/** The title's button: the report form is checked and sent (ReportActivity.submitReport). */
class ReportResetListener implements View.OnClickListener {

	private final ReportActivity activity;

	ReportResetListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitReport();
	}
}
