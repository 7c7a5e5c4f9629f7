package com.cyvaza.re.ui.activity.msg;

/** A new message arrived (com.cyvaza.re.action.push_msg): the official accounts' list reads the cache again. */
class QyhPushReceiver extends CachedMessagesReceiver {

	QyhPushReceiver(CommonQyhListActivity activity) {
		super(activity.items, activity::loadData);
	}
}
