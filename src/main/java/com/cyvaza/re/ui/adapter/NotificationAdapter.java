package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CyvazaNewsAndSubscribeCell;

import java.util.List;

/** The news and subscription columns (CyvazaNewsAndSubscribeList): title, latest line, time, and the unread count while unread. */
public class NotificationAdapter extends BaseAdapter {

	private final Context context;
	private final List<CyvazaNewsAndSubscribeCell> items;

	public NotificationAdapter(Context context, List<CyvazaNewsAndSubscribeCell> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public CyvazaNewsAndSubscribeCell getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.news_subscribe_item, null);
		CyvazaNewsAndSubscribeCell item = getItem(position);
		((TextView) row.findViewById(R.id.news_item_title)).setText(item.title);
		((TextView) row.findViewById(R.id.news_item_summary)).setText(item.summary);
		((TextView) row.findViewById(R.id.news_item_time)).setText(item.newsTime);
		TextView unread = (TextView) row.findViewById(R.id.news_item_unread);
		unread.setText(String.valueOf(item.unreadCount));
		unread.setVisibility(!item.read && item.unreadCount > 0 ? View.VISIBLE : View.GONE);
		return row;
	}
}
