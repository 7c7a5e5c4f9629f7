package com.cyvaza.re.ui.activity.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.re.net.bean.VideoTypeEvent;
import com.cyvaza.re.ui.adapter.CertifiedMemberAdapter;
import com.cyvaza.re.ui.activity.msg.video.VideoMembersPage;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The video date types of the video entry page: name, description and members; a tapped row posts
 * its type (VideoTypeEvent) with the tag "onClick", which the page hears.
 */
public class VideoTypeAdapter extends RecyclerView.Adapter<CertifiedMemberAdapter.Holder> {

	private final ArrayList<VideoMembersPage.Item> items = new ArrayList<VideoMembersPage.Item>();

	public void addItems(List<VideoMembersPage.Item> types) {
		items.addAll(types);
	}

	@Override
	public CertifiedMemberAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return CertifiedMemberAdapter.newRow(parent);
	}

	@Override
	public void onBindViewHolder(CertifiedMemberAdapter.Holder holder, int position) {
		final VideoMembersPage.Item item = items.get(position);
		holder.name.setText(item.name);
		holder.info.setText(item.desc + "  " + item.members + "人");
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
}
