package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.ui.adapter.InterestGroupAdapter;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The interest groups' answer: their cards fill the list; a refusal is told. */
class ChatMoreListCallback implements ResponseListener {

	private final InterestGroupActivity activity;

	ChatMoreListCallback(InterestGroupActivity activity) {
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
		activity.adapter = new InterestGroupAdapter(activity, (List<HotGroupInfo>) answer.data);
		activity.listView.setAdapter(activity.adapter);
	}
}
