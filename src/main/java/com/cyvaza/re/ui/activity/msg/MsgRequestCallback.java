package com.cyvaza.re.ui.activity.msg;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.api.net.MsgDetailsRequest;
import com.cyvaza.re.data.beans.MsgDetailItem2;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * A page of a subscription's messages: they go above the ones shown, oldest first (offset keeps the
 * view on the row it was on); a page shorter than a full one is the last. The first page's menu
 * groups fill the three menu buttons.
 */
class MsgRequestCallback implements ResponseListener {

	private final MsgDetailsListActivity activity;

	MsgRequestCallback(MsgDetailsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.loadingView.setVisibility(View.GONE);
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof MsgDetailsRequest.Page)) {
			return;
		}
		MsgDetailsRequest.Page page = (MsgDetailsRequest.Page) answer.data;
		activity.hasMore = page.rows >= MsgDetailsRequest.PAGE_SIZE;
		List<MsgDetailItem2> older = page.messages;
		activity.messages.addAll(0, older);
		activity.offset = activity.messages.size() - older.size();
		if (activity.menuItems.isEmpty() && page.menus.size() >= 3) {
			activity.menuItems.addAll(page.menus);
			activity.bindMenuItems();
		} else {
			activity.initTitleBar();
		}
	}
}
