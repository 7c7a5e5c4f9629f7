package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Mail;

import java.util.List;

/** A mail box's rows (the outbox's): the user written to, the mail's start and its time. */
public class MailAdapter extends BaseAdapter {

	private final List<Mail> mails;
	private final Context context;
	/** The profile's entry code of these rows' users. */
	final int source;

	public MailAdapter(List<Mail> mails, Context context, int source) {
		this.mails = mails;
		this.context = context;
		this.source = source;
	}

	/** Ready to show the rows (the list is read as it is at each layout). */
	public void init() {
		notifyDataSetChanged();
	}

	public Mail getMail(int position) {
		return mails.get(position);
	}

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return getMail(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_mail, null);
		Mail mail = getMail(position);
		((TextView) row.findViewById(R.id.mail_user)).setText(mail.nickname);
		((TextView) row.findViewById(R.id.mail_time)).setText(mail.time);
		((TextView) row.findViewById(R.id.mail_content)).setText(mail.title == null || mail.title.isEmpty() ? mail.content : mail.title);
		return row;
	}
}
