package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.ui.chat.model.message.ChatMessage;
import com.cyvaza.re.util.EmojiManager;
import com.cyvaza.re.util.UserSession;

import java.io.File;
import java.util.List;

/**
 * The group room's messages: one's own on the right, the others' on the left under their sender's
 * name; a text with its smileys, a picture as an image, a voice message by its length; a message
 * still sending or failed says so.
 */
public class GroupMessageAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChatMessage> messages;
	private final HotGroupInfo room;

	public GroupMessageAdapter(Context context, List<ChatMessage> messages, HotGroupInfo room) {
		this.context = context;
		this.messages = messages;
		this.room = room;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = messages.get(position);
		boolean self = message.isSelf(String.valueOf(UserSession.getInstance().uid));
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setGravity(self ? Gravity.RIGHT : Gravity.LEFT);
		row.setPadding(24, 12, 24, 12);
		if (!self) {
			TextView name = new TextView(context);
			name.setTextColor(Color.parseColor("#999999"));
			name.setText(message.getSenderName() != null ? message.getSenderName() : message.getSender());
			row.addView(name);
		}
		if (message.getType() == 6) {
			ImageView image = new ImageView(context);
			row.addView(image, new LinearLayout.LayoutParams(240, 240));
			String content = message.getContent();
			if (content != null && new File(content).exists()) {
				Glide.with(context).load(new File(content)).into(image);
			} else {
				Glide.with(context).load(content).into(image);
			}
		} else {
			TextView text = new TextView(context);
			text.setTextColor(Color.parseColor("#333333"));
			text.setBackgroundColor(Color.parseColor(self ? "#C8E6C9" : "#FFFFFF"));
			text.setPadding(20, 12, 20, 12);
			text.setText(message.getType() == 8 ? "语音消息" : EmojiManager.getInstance().toSpannable(message.getContent()));
			row.addView(text);
		}
		if (self && message.getStatus() != 1) {
			TextView status = new TextView(context);
			status.setTextColor(Color.parseColor("#D32F2F"));
			status.setText(message.getStatus() == 2 ? "发送失败" : "发送中");
			row.addView(status);
		}
		return row;
	}
}
