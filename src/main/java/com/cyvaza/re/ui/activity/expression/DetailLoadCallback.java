package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.util.ToastUtil;

/**
 * A pack's detail (ExpressionDetailActivity): its author, text, price, zip and expressions fill the
 * page, and the download button tells the pack's state; a failure is told in a toast.
 */
class DetailLoadCallback implements ResponseListener {

	private final ExpressionDetailActivity activity;

	DetailLoadCallback(ExpressionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof ExpressionBean)) {
			return;
		}
		ExpressionBean pack = (ExpressionBean) answer.data;
		activity.authorName = pack.author;
		activity.contentText = pack.description;
		activity.downloadUrl = pack.downloadUrl;
		activity.thumbnailUrl = pack.iconUrl;
		activity.authorView.setText(pack.author);
		activity.descriptionView.setText(pack.description);
		activity.actionView.setText("0".equals(pack.price) ? "免费" : pack.price);
		activity.items.clear();
		activity.items.addAll(pack.items);
		activity.adapter.notifyDataSetChanged();
		activity.showDownloadState();
	}
}
