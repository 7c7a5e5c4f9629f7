package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The author's packs (AuthorDetailActivity): they fill its list; a failure is told in a toast. */
class AuthorDetailCallback implements ResponseListener {

	private final AuthorDetailActivity activity;

	AuthorDetailCallback(AuthorDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		activity.comments.clear();
		activity.comments.addAll((List<ExpressionBean>) list);
		activity.adapter.notifyDataSetChanged();
	}
}
