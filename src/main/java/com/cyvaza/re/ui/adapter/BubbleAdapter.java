package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatUser;
import com.cyvaza.re.util.UserSession;

import java.util.List;

/** The bubble page's cells: each bubble's name and its state (in use, usable, to be bought). */
public class BubbleAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChatUser> bubbles;

	public BubbleAdapter(Context context, List<ChatUser> bubbles) {
		this.context = context;
		this.bubbles = bubbles;
	}

	@Override
	public int getCount() {
		return bubbles.size();
	}

	@Override
	public ChatUser getItem(int position) {
		return bubbles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : View.inflate(context, R.layout.item_chat_bubble, null);
		ChatUser bubble = getItem(position);
		((TextView) cell.findViewById(R.id.bubble_item_name)).setText(bubble.name);
		boolean inUse = bubble.id != null && bubble.id.equals(UserSession.getBubble(UserSession.getUser().uid).id);
		TextView state = (TextView) cell.findViewById(R.id.bubble_item_state);
		state.setText(inUse ? R.string.bubble_in_use : bubble.status == 1 ? R.string.bubble_usable : R.string.bubble_to_buy);
		state.setSelected(inUse);
		return cell;
	}
}
