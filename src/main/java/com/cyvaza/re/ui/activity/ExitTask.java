package com.cyvaza.re.ui.activity;

import android.os.AsyncTask;

import com.cyvaza.j_libs.traffic.flow.FlowStatistics;

/** The app's exit (BaseActivity.exitApp): the traffic counted so far is kept. */
class ExitTask extends AsyncTask<Void, Void, Void> {

	private final BaseActivity activity;

	ExitTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		FlowStatistics.getInstance().stop();
		FlowStatistics.getInstance().save(1);
		return null;
	}
}
