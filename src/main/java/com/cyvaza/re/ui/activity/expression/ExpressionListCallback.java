package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The shop's packs (ChatExpressionActivity): they fill the grid; a failure is told in a toast. */
class ExpressionListCallback implements ResponseListener {

	private final ChatExpressionActivity activity;

	ExpressionListCallback(ChatExpressionActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		activity.items.clear();
		activity.items.addAll((List<ExpressionBean>) list);
		activity.adapter.notifyDataSetChanged();
	}
}
