package com.cyvaza.re.ui.activity.fatecircle;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.re.data.beans.ActivityItem;

/** An activity chosen in the popup: it alone is marked, titles the page and filters the feed, reloaded from the top. */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

	private final FateCircleActivity activity;

	ActivityItemClickListener(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (ActivityItem item : activity.activities) {
			item.selected = false;
		}
		ActivityItem chosen = activity.activities.get(position);
		chosen.selected = true;
		activity.selectedActivityIndex = position;
		activity.selectedActivityId = chosen.id;
		activity.setTitle(chosen.title);
		activity.popupWindow.dismiss();
		activity.pageIndex = 1;
		activity.lastId = "0";
		activity.loadFeed();
	}
}
