package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.re.data.cache.MessageCache;

/** The sale list's delete, confirmed: the message leaves the page and the message cache. */
class SaleDeleteListener extends CachedMessageDeleteListener {

	SaleDeleteListener(CommonSaleListActivity activity, int position) {
		super(activity, activity.items, activity.adapter, MessageCache.getSaleMessages(), position);
	}
}
