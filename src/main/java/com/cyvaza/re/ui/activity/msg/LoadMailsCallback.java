package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.network.api.MailApi;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** A page of the admin mails: the first replaces the rows, a later one is added; whether more follow is the backend's. */
class LoadMailsCallback implements ResponseListener {

	private final AdminMailActivity activity;

	LoadMailsCallback(AdminMailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.refreshView.onLoadMoreComplete();
		List<?> page = ToastUtil.listOf(result);
		if (page == null) {
			return;
		}
		if (activity.page == 1) {
			activity.mails.clear();
		}
		activity.mails.addAll((List<MailInfo>) page);
		activity.hasMore = page instanceof MailApi.MailPage && ((MailApi.MailPage) page).more;
		activity.adapter.notifyDataSetChanged();
	}
}
