package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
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
		View row = convertView != null ? convertView : View.inflate(context, R.layout.msg_list_item, null);
		MessageBase message = getItem(position);
		TextView name = (TextView) row.findViewById(R.id.msg_item_name);
		name.setText(message.nickname);
		name.getPaint().setFakeBoldText(!message.read);
		((TextView) row.findViewById(R.id.msg_item_content)).setText(message.content);
		((TextView) row.findViewById(R.id.msg_item_time)).setText(message.time);
		return row;
	}
}
