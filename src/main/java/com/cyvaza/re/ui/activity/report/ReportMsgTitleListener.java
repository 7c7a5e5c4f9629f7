package com.cyvaza.re.ui.activity.report;

import android.view.View;

import com.cyvaza.re.util.ToastUtil;

/** The title's report button: with a reason chosen the report goes; without one, the page asks for one. */
class ReportMsgTitleListener implements View.OnClickListener {

	private final ReportMsgActivity activity;

	ReportMsgTitleListener(ReportMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedOptions.isEmpty()) {
			ToastUtil.show("请选择举报原因", false);
		} else {
			activity.initTitleBar();
		}
	}
}
