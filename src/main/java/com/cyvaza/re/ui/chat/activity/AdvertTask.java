package com.cyvaza.re.ui.chat.activity;

import android.os.AsyncTask;

import com.cyvaza.re.util.StatisticsUtil;

/** The business room's banner shown: its showing is counted (page 265000). */
class AdvertTask extends AsyncTask<Void, Void, Void> {

	private final ConversationGroupActivity activity;

	AdvertTask(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		StatisticsUtil.logEvent(265000, "business banner shown");
		return null;
	}
}
