package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvaza.re.data.beans.message.MessageBase;

import java.util.List;

/** Rows of part re's message lists (CommonListActivity): sender, text and time; an unread one's sender in bold. */
public class MsgListAdapter extends BaseAdapter {

	private final Context context;
	private final List<MessageBase> messages;

	public MsgListAdapter(Context context, List<MessageBase> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public MessageBase getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return MessageListAdapter.row(context, convertView, getItem(position));
	}
}
