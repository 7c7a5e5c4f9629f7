package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MsgDetailItem2;

import java.util.List;

/** A subscription's messages (MsgDetailsListActivity): an article its title over its subtitle, a text its content. */
public class MsgDetailsAdapter extends BaseAdapter {

	private final Context context;
	private List<MsgDetailItem2> messages;

	public MsgDetailsAdapter(Context context, List<MsgDetailItem2> messages) {
		this.context = context;
		this.messages = messages;
	}

	public void setMessages(List<MsgDetailItem2> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public MsgDetailItem2 getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.msg_details_item, null);
		MsgDetailItem2 message = messages.get(position);
		TextView title = (TextView) row.findViewById(R.id.msg_detail_title);
		title.setText(message.title);
		title.setVisibility(message.type == 0 ? View.GONE : View.VISIBLE);
		((TextView) row.findViewById(R.id.msg_detail_content)).setText(message.content);
		return row;
	}
}
