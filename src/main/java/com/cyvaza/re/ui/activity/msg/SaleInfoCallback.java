package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.msg.MessageItem;
import com.cyvaza.re.data.cache.MessageCache;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The backend's sale messages: those not yet held join the message cache, and the list reads it again. */
class SaleInfoCallback implements ResponseListener {

	private final CommonSaleListActivity activity;

	SaleInfoCallback(CommonSaleListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		List<?> received = ToastUtil.listOf(result);
		if (received == null) {
			return;
		}
		List<MessageItem> held = MessageCache.getSaleMessages();
		boolean added = false;
		for (MessageItem item : (List<MessageItem>) received) {
			boolean known = false;
			for (MessageItem old : held) {
				known |= old.msgId != null && old.msgId.equals(item.msgId);
			}
			if (!known) {
				held.add(item);
				added = true;
			}
		}
		if (added) {
			activity.items.clear();
			activity.loadData();
		}
	}
}
