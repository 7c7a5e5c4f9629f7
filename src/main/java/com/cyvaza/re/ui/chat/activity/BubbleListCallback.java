package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ChatUser;
import com.cyvaza.re.ui.adapter.BubbleAdapter;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The bubbles came: shown in the page's grid, a tap chooses one; failed, the page says why. */
class BubbleListCallback implements ResponseListener {

	private final ConversationBubbleActivity activity;

	BubbleListCallback(ConversationBubbleActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		List<?> bubbles = ToastUtil.listOf(result);
		if (bubbles == null) {
			return;
		}
		activity.bubbles = (List<ChatUser>) bubbles;
		activity.adapter = new BubbleAdapter(activity, activity.bubbles);
		activity.gridView.setAdapter(activity.adapter);
		activity.gridView.setOnItemClickListener(activity);
	}
}
