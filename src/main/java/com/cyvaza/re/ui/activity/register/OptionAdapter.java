package com.cyvaza.re.ui.activity.register;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The options of one of the register profile's rows (height, education, income, marriage): the selected one stands out. */
class OptionAdapter extends BaseAdapter {

	private final Context context;
	private final String[] options;
	private int selectedPosition;

	OptionAdapter(Context context, RegisterInfoActivity activity, String[] options) {
		this.context = context;
		this.options = options;
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(24, 8, 24, 8);
		text.setText(options[position]);
		text.setTextSize(position == selectedPosition ? 18 : 14);
		text.setTextColor(position == selectedPosition ? Color.parseColor("#E53935") : Color.parseColor("#757575"));
		return text;
	}
}
