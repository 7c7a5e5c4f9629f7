package com.cyvaza.re.ui.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.group.GroupMember;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A room's description: its name, description, member count and the members' grid (a cell opens the member's page). */
class GroupDescCallback implements ResponseListener {

	private final GroupDetailActivity activity;

	GroupDescCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		if (result == null || ((ResponseResult) result).code != 1 || !(((ResponseResult) result).data instanceof JSONObject)) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			return;
		}
		JSONObject room = (JSONObject) ((ResponseResult) result).data;
		activity.nameView.setText(room.optString("name"));
		activity.descView.setText(room.optString("desc"));
		JSONArray list = room.optJSONArray("members");
		activity.members = new ArrayList<GroupMember>();
		for (int i = 0; list != null && i < list.length(); i++) {
			activity.members.add(GroupMember.fromJson(list.optJSONObject(i)));
		}
		activity.memberCountView.setText(activity.members.size() + "人");
		activity.membersGrid.setOnItemClickListener(activity);
		activity.membersGrid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return activity.members.size();
			}

			@Override
			public Object getItem(int position) {
				return activity.members.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
				cell.setPadding(8, 16, 8, 16);
				cell.setText(activity.members.get(position).nickname);
				return cell;
			}
		});
	}
}
