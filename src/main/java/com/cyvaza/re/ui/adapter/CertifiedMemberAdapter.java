package com.cyvaza.re.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.data.beans.user.BlackUser;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The certified members' rows (VideoCertificationMemberActivity): nickname, sex and age; a tapped
 * row is posted with the tag "onItemClick", which the page hears.
 */
public class CertifiedMemberAdapter extends RecyclerView.Adapter<CertifiedMemberAdapter.Holder> {

	private final ArrayList<BlackUser> items = new ArrayList<BlackUser>();

	public void clear() {
		items.clear();
	}

	public void addItems(List<BlackUser> users) {
		items.addAll(users);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newRow(parent);
	}

	/** A white row of a black name over a grey line (also the video date types' rows). */
	public static Holder newRow(ViewGroup parent) {
		LinearLayout row = new LinearLayout(parent.getContext());
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(32, 24, 32, 24);
		row.setBackgroundColor(Color.WHITE);
		TextView name = new TextView(parent.getContext());
		name.setTextColor(Color.BLACK);
		name.setTextSize(16);
		TextView info = new TextView(parent.getContext());
		info.setTextColor(Color.GRAY);
		info.setGravity(Gravity.START);
		row.addView(name);
		row.addView(info);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new Holder(row, name, info);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final BlackUser user = items.get(position);
		holder.name.setText(user.nickname);
		holder.info.setText((user.sex == 1 ? "男 " : user.sex == 2 ? "女 " : "") + user.age + "岁");
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(user, "onItemClick");
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {
		public final TextView name;
		public final TextView info;

		Holder(View row, TextView name, TextView info) {
			super(row);
			this.name = name;
			this.info = info;
		}
	}
}
