package com.cyvaza.re.ui.activity.report;

import android.widget.CompoundButton;

import com.cyvaza.R;
import com.cyvaza.re.util.ToastUtil;

/** The agreement box cleared: the page tells that a report needs it. */
class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final ReportActivity activity;

	AgreeCheckedListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			ToastUtil.show(R.string.jy_alert_agree_report, false);
		}
	}
}
