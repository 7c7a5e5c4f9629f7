package com.cyvaza.re.ui.activity.msg.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.net.bean.VideoTypeEvent;
import com.cyvaza.re.ui.activity.msg.video.VideoMembersPage;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The video date types of the video entry page: name, description and members; a tapped row posts
 * its type (VideoTypeEvent) with the tag "onClick", which the page hears.
 */
public class VideoTypeAdapter extends RecyclerView.Adapter<VideoTypeAdapter.Holder> {

	private final ArrayList<VideoMembersPage.Item> items = new ArrayList<VideoMembersPage.Item>();

	public void addItems(List<VideoMembersPage.Item> types) {
		items.addAll(types);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout row = new LinearLayout(parent.getContext());
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(32, 24, 32, 24);
		row.setBackgroundColor(Color.WHITE);
		TextView name = new TextView(parent.getContext());
		name.setTextColor(Color.BLACK);
		name.setTextSize(16);
		TextView desc = new TextView(parent.getContext());
		desc.setTextColor(Color.GRAY);
		row.addView(name);
		row.addView(desc);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new Holder(row, name, desc);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final VideoMembersPage.Item item = items.get(position);
		holder.name.setText(item.name);
		holder.desc.setText(item.desc + "  " + item.members + "人");
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new VideoTypeEvent(item.type), "onClick");
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView name;
		final TextView desc;

		Holder(View row, TextView name, TextView desc) {
			super(row);
			this.name = name;
			this.desc = desc;
		}
	}
}
