package com.cyvaza.re.ui.activity.msg;

/** A new message arrived (com.cyvaza.re.action.push_msg): the sale list reads the cache again. */
class SalePushReceiver extends CachedMessagesReceiver {

	SalePushReceiver(CommonSaleListActivity activity) {
		super(activity.items, activity::loadData);
	}
}
