package com.cyvaza.re.ui.chat.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.util.GroupNavigator;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** The rooms to share into: listed by name; a tap enters the room chosen. */
class ShareGroupListListener implements ResponseListener {

	private final ShareGroupActivity activity;

	ShareGroupListListener(ShareGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		if (result == null || ((ResponseResult) result).code != 1) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			return;
		}
		final List<HotGroupInfo> rooms = (List<HotGroupInfo>) ((ResponseResult) result).data;
		List<String> names = new ArrayList<String>();
		for (HotGroupInfo room : rooms) {
			names.add(room.name);
		}
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.chatRoomBean = rooms.get(position);
				GroupNavigator.enterGroup(activity, activity.chatRoomBean);
			}
		});
	}
}
