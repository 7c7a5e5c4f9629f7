package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.re.data.cache.MessageCache;

/** The official accounts' list's delete, confirmed: the message leaves the page and the message cache. */
class QyhDeleteListener extends CachedMessageDeleteListener {

	QyhDeleteListener(CommonQyhListActivity activity, int position) {
		super(activity, activity.items, activity.adapter, MessageCache.getQyhMessages(), position);
	}
}
