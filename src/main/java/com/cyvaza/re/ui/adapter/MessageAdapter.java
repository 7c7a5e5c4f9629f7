package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.remote.chat.MessageLoader;
import com.cyvaza.re.ui.views.HotGroupCardView;

import java.util.List;

/** The hot groups: one card a room with its latest line under it; a tap enters the room. */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

	private final Context context;
	private final List<HotGroupInfo> rooms;
	private MessageLoader lines;

	public MessageAdapter(Context context, List<HotGroupInfo> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	/** The rooms' latest lines to show under their cards. */
	public void setLines(MessageLoader lines) {
		this.lines = lines;
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new Holder(item);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final HotGroupInfo room = rooms.get(position);
		holder.card.bindCard(room, 1);
		String line = lines == null ? null : lines.getLine(room.roomId);
		holder.line.setVisibility(line == null ? View.GONE : View.VISIBLE);
		holder.line.setText(line);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoomOpener.open(context, room);
			}
		});
	}

	@Override
	public int getItemCount() {
		return rooms.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final HotGroupCardView card;
		final TextView line;

		Holder(LinearLayout item) {
			super(item);
			card = new HotGroupCardView(item.getContext());
			line = new TextView(item.getContext());
			line.setPadding(24, 0, 24, 12);
			item.addView(card);
			item.addView(line);
		}
	}
}
