package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** One page of an expression set: its expressions by name. */
public class ExpressionGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<?> items;

	public ExpressionGridAdapter(Context context, List<?> items) {
		this.context = context;
		this.items = items;
	}

	/** The expressions of a pack's detail page, in the order that page gives them. */
	public ExpressionGridAdapter(List<?> items, Context context) {
		this(context, items);
	}

	@Override
	public int getCount() {
		return items.size();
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
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setText(String.valueOf(items.get(position)));
		return text;
	}
}
