package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.chatroom.ChatRoomMember;
import com.cyvaza.re.ui.adapter.ChatRoomMemberAdapter;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The room's members of the other sex: they fill the list (the search box narrows them). */
class OppSexMembersListener implements ResponseListener {

	private final OppSexListActivity activity;

	OppSexMembersListener(OppSexListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (result == null) {
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code != 1) {
			ToastUtil.show(answer.msg, false);
			return;
		}
		activity.members = (List<ChatRoomMember>) answer.data;
		activity.memberAdapter = new ChatRoomMemberAdapter(activity);
		activity.memberAdapter.setData(activity.members);
		activity.memberListView.setAdapter(activity.memberAdapter);
	}
}
