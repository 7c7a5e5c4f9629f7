package com.cyvaza.re.ui.fragment.msg;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.Mail;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** A mail deleted from the outbox: its row goes (the empty view when none is left); a failure is told. */
class DeleteMailCallback implements ResponseListener {

	private final SentMailFragment fragment;
	private final Mail mail;

	DeleteMailCallback(SentMailFragment fragment, Mail mail) {
		this.fragment = fragment;
		this.mail = mail;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (ToastUtil.answerOf(result) == null || fragment.getActivity() == null) {
			return;
		}
		fragment.mails.remove(mail);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.mails.isEmpty()) {
			fragment.showEmptyView();
		}
	}
}
