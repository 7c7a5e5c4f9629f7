package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.cyvaza.re.data.beans.msg.MessageItem;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;

import java.util.List;

/**
 * A delete on a list of the message cache (CommonAccountListActivity, CommonQyhListActivity, CommonSaleListActivity), confirmed:
 * the message leaves the page and the cache; the last one gone, the page shows its empty view.
 */
class CachedMessageDeleteListener implements DialogInterface.OnClickListener {

	private final AbsRefreshActivity page;
	private final List<MessageItem> items;
	private final BaseAdapter adapter;
	private final List<?> cache;
	private final int position;

	CachedMessageDeleteListener(AbsRefreshActivity page, List<MessageItem> items, BaseAdapter adapter, List<?> cache,
			int position) {
		this.page = page;
		this.items = items;
		this.adapter = adapter;
		this.cache = cache;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cache.remove(items.remove(position));
		adapter.notifyDataSetChanged();
		if (items.isEmpty()) {
			page.showEmpty();
		}
		dialog.dismiss();
	}
}
