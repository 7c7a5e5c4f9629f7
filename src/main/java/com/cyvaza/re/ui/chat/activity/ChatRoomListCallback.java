package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.ui.adapter.MessageAdapter;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The hot groups' answer: their cards fill the list, with the latest lines when they have come. */
class ChatRoomListCallback implements ResponseListener {

	private final HotGroupActivity activity;

	ChatRoomListCallback(HotGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		if (result == null) {
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code != 1) {
			ToastUtil.show(answer.msg, false);
			return;
		}
		activity.adapter = new MessageAdapter(activity, (List<HotGroupInfo>) answer.data);
		if (activity.loader != null) {
			activity.adapter.setLines(activity.loader);
		}
		activity.recyclerView.setAdapter(activity.adapter);
	}
}
