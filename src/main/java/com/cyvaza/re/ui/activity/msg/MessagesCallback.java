package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.data.beans.message.MessageItem;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * The messages from the server (the admin mails' first page) for the message entry page: they are
 * its "other" row's list, which shows when it holds any; the pull to refresh ends either way.
 */
class MessagesCallback implements ResponseListener {

	private final CommonMsgActivity activity;

	MessagesCallback(CommonMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.onRefreshComplete();
		activity.hideCurrentLoading();
		List<?> page = ToastUtil.listOf(result);
		if (page == null) {
			return;
		}
		activity.thirdList.clear();
		for (Object row : page) {
			MailInfo mail = (MailInfo) row;
			MessageItem item = new MessageItem();
			item.msgId = mail.msgId;
			item.uid = String.valueOf(mail.senderUid);
			item.nickname = mail.senderName;
			item.content = mail.title;
			item.time = mail.sendTime;
			activity.thirdList.add(item);
		}
		if (!activity.thirdList.isEmpty()) {
			activity.thirdRow.setVisibility(android.view.View.VISIBLE);
		} else if (com.cyvaza.re.data.config.MessageCenter.getOtherList().isEmpty()) {
			activity.thirdRow.setVisibility(android.view.View.GONE);
		}
	}
}
