package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.data.beans.chatroom.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

/** A chat room's members: nickname and age a row. */
public class ChatRoomMemberAdapter extends BaseAdapter {

	private final Context context;
	private List<ChatRoomMember> members = new ArrayList<ChatRoomMember>();

	public ChatRoomMemberAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ChatRoomMember> members) {
		this.members = members == null ? new ArrayList<ChatRoomMember>() : members;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public ChatRoomMember getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(32, 24, 32, 24);
		ChatRoomMember member = members.get(position);
		row.setText(member.nickname + "  " + member.age + "岁");
		return row;
	}
}
