package com.cyvaza.re.ui.activity;

import android.os.AsyncTask;

/** The desktop's quit (a second back within two seconds): the traffic counted is kept, then every page of part re closes. */
class Task extends AsyncTask<Void, Void, Void> {

	private final DesktopActivity activity;

	Task(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		new ExitTask(activity).doInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.finishAll();
	}
}
