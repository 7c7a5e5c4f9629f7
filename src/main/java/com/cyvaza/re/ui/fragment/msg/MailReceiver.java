package com.cyvaza.re.ui.fragment.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A mail sent ("com.cyvaza.re.action.sendmail"): the outbox is read again from its first page. */
class MailReceiver extends BroadcastReceiver {

	private final SentMailFragment fragment;

	MailReceiver(SentMailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.loadMails();
	}
}
