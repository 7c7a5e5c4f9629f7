package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.data.beans.ProductItem;

import java.util.ArrayList;

/** The self center's recommended privileges: a row each, its name and count, marked while new. */
public class RecommendAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ProductItem> items;

	public RecommendAdapter(Context context, ArrayList<ProductItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(30, 24, 30, 24);
		ProductItem item = items.get(position);
		row.setText(item.name + (item.count > 0 ? "  " + item.count : "") + (item.isNew ? "  NEW" : ""));
		return row;
	}
}
