package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.re.data.cache.MessageCache;

/** The public accounts' list's delete, confirmed: the message leaves the page and the message cache. */
class AccountDeleteListener extends CachedMessageDeleteListener {

	AccountDeleteListener(CommonAccountListActivity activity, int position) {
		super(activity, activity.items, activity.adapter, MessageCache.getAccountMessages(), position);
	}
}
