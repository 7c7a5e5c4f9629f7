package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.data.beans.ActivityItem;

import java.util.List;

/** The fate circle's activity popup: one line a activity, the chosen one marked. */
public class ActivityListAdapter extends BaseAdapter {

	private final Context context;
	private final List<ActivityItem> activities;

	public ActivityListAdapter(Context context, List<ActivityItem> activities) {
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public ActivityItem getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		line.setPadding(pad, pad, pad, pad);
		line.setGravity(Gravity.CENTER);
		ActivityItem item = getItem(position);
		line.setText(item.title);
		line.setTextColor(item.selected ? Color.parseColor("#E57373") : Color.parseColor("#333333"));
		line.setBackgroundColor(item.selected ? Color.parseColor("#FFF3E0") : Color.WHITE);
		return line;
	}
}
