package com.cyvaza.re.ui.activity.msg;

/** A new message arrived (com.cyvaza.re.action.push_msg): the public accounts' list reads the cache again. */
class AccountPushReceiver extends CachedMessagesReceiver {

	AccountPushReceiver(CommonAccountListActivity activity) {
		super(activity.items, activity::loadData);
	}
}
