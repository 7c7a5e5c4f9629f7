package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.SignInDay;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * A page of today's sign-ins (SignInDaylyActivity): the first page replaces the grid's cells, a
 * later one adds to them; none at all shows the empty view. A failure is told in a toast.
 */
class SignInLoadListener implements ResponseListener {

	private final SignInDaylyActivity activity;

	SignInLoadListener(SignInDaylyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.lastRequestTime = System.currentTimeMillis();
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		if (activity.page == 1) {
			activity.signInDays.clear();
		}
		activity.signInDays.addAll((List<SignInDay>) list);
		activity.adapter.notifyDataSetChanged();
		if (activity.signInDays.isEmpty()) {
			activity.showEmptyState(activity, R.drawable.no_pc, R.string.sign_in_today_empty);
		}
	}
}
