package com.cyvaza.re.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/** Hands the text messages received to a {@link Notice} from show until dismiss. */
public class NoticeHelper {

	private BroadcastReceiver receiver;

	public void show(Context context, final Notice notice) {
		dismiss(context);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				StringBuilder content = new StringBuilder();
				for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
					content.append(message.getMessageBody());
				}
				notice.onMessage(content.toString());
			}
		};
		context.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}

	public void dismiss(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
