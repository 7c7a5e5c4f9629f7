package com.cyvaza.re.ui.fragment.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.Mail;
import com.cyvaza.re.net.api.MailApi;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * A page of the outbox: the first replaces the rows, a later one is added to them; the empty view
 * shows when there are none. Whether more pages follow is the backend's.
 */
class LoadMailsCallback implements ResponseListener {

	private final SentMailFragment fragment;

	LoadMailsCallback(SentMailFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		fragment.onLoadComplete();
		if (fragment.getActivity() == null) {
			return;
		}
		List<?> page = ToastUtil.listOf(result);
		if (page == null) {
			if (fragment.mails.isEmpty()) {
				fragment.showEmptyView();
			}
			return;
		}
		if (fragment.page == 1) {
			fragment.mails.clear();
		}
		fragment.mails.addAll((List<Mail>) page);
		fragment.hasMore = page instanceof MailApi.Page && ((MailApi.Page) page).more;
		fragment.adapter.notifyDataSetChanged();
		if (fragment.mails.isEmpty()) {
			fragment.showEmptyView();
		} else {
			fragment.showListView();
		}
	}
}
