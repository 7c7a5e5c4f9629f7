package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.ui.views.HotGroupCardView;

import java.util.List;

/** The interest groups: one card a room, a tap enters it (RoomOpener). */
public class InterestGroupAdapter extends BaseAdapter {

	private final Context context;
	private final List<HotGroupInfo> rooms;

	public InterestGroupAdapter(Context context, List<HotGroupInfo> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public HotGroupInfo getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGroupCardView card = convertView instanceof HotGroupCardView ? (HotGroupCardView) convertView
				: new HotGroupCardView(context);
		final HotGroupInfo room = rooms.get(position);
		card.bindCard(room, 1);
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoomOpener.open(context, room);
			}
		});
		return card;
	}
}
