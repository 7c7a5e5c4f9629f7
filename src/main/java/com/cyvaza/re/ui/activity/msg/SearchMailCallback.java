package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The admin mails of the senders found by a keyword: they replace the rows (no pages follow); none found is told. */
class SearchMailCallback implements ResponseListener {

	private final AdminMailActivity activity;
	private final String keyword;

	SearchMailCallback(AdminMailActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		List<?> found = ToastUtil.listOf(result);
		if (found == null) {
			return;
		}
		if (found.isEmpty()) {
			ToastUtil.show(activity.getString(R.string.msg_hint_no_mail_of, keyword), false);
			return;
		}
		activity.mails.clear();
		activity.mails.addAll((List<MailInfo>) found);
		activity.hasMore = false;
		activity.adapter.notifyDataSetChanged();
	}
}
