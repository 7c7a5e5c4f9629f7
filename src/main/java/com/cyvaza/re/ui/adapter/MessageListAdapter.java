package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.msg.MessageItem;

import java.util.List;

/** The account and official lists' rows (msg/Common*ListActivity): sender, text and time, unread in bold. */
public class MessageListAdapter extends BaseAdapter {

	private final Context context;
	private final List<MessageItem> items;

	public MessageListAdapter(Context context, List<MessageItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MessageItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(context, convertView, getItem(position));
	}

	/** A message's row (the message lists' too, {@link MsgListAdapter}): sender, text and time, unread in bold. */
	static View row(Context context, View convertView, MessageItem message) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.msg_list_item, null);
		TextView name = (TextView) row.findViewById(R.id.msg_item_name);
		name.setText(message.nickname);
		name.getPaint().setFakeBoldText(!message.read);
		((TextView) row.findViewById(R.id.msg_item_content)).setText(message.content);
		((TextView) row.findViewById(R.id.msg_item_time)).setText(message.time);
		return row;
	}
}
