package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.util.ToastUtil;

/** A reply to an admin mail sent: told in a toast, with the sender's name; a failure is told. */
class SendMailCallback implements ResponseListener {

	private final AdminMailActivity activity;
	private final MailInfo mailInfo;

	SendMailCallback(AdminMailActivity activity, MailInfo mailInfo) {
		this.activity = activity;
		this.mailInfo = mailInfo;
	}

	@Override
	public void onResponse(Object result) {
		if (ToastUtil.answerOf(result) != null) {
			ToastUtil.show(activity.getString(R.string.msg_hint_replied_to, mailInfo.senderName), false);
		}
	}
}
