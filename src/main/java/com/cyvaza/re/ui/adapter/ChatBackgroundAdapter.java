package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatBackgroundItem;
import com.cyvaza.re.util.UserSession;

import java.util.List;

/**
 * The chat backgrounds (ChatBackgroundActivity): each its picture and name; the one chosen (kept as
 * UserSession's chat background id) carries the check mark, and a tap chooses another.
 */
public class ChatBackgroundAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChatBackgroundItem> backgrounds;
	private View checkedMark;

	public ChatBackgroundAdapter(Context context, List<ChatBackgroundItem> backgrounds) {
		this.context = context;
		this.backgrounds = backgrounds;
	}

	/** The check mark shown on the chosen background, or null while none of the grid's is chosen. */
	public View getCheckedMark() {
		return checkedMark;
	}

	@Override
	public int getCount() {
		return backgrounds.size();
	}

	@Override
	public ChatBackgroundItem getItem(int position) {
		return backgrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : View.inflate(context, R.layout.chat_background_item, null);
		final ChatBackgroundItem item = getItem(position);
		((TextView) cell.findViewById(R.id.chat_background_name)).setText(item.name);
		Glide.with(context).load(item.pic).into((ImageView) cell.findViewById(R.id.chat_background_image));
		final View mark = cell.findViewById(R.id.chat_background_checked);
		boolean chosen = item.id.equals(UserSession.getChatBackgroundId());
		mark.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
		if (chosen) {
			checkedMark = mark;
		} else if (checkedMark == mark) {
			checkedMark = null;
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserSession.setChatBackgroundId(item.id);
				notifyDataSetChanged();
			}
		});
		return cell;
	}
}
