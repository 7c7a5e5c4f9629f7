package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.data.beans.ProductItem;

import java.util.ArrayList;

/** The self center's services: a cell each with its name. */
public class ServiceAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ProductItem> items;

	public ServiceAdapter(Context context, ArrayList<ProductItem> items) {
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
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(8, 24, 8, 24);
		cell.setText(items.get(position).name);
		return cell;
	}
}
