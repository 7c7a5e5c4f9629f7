package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.network.response.ReliabilityResponse;
import com.cyvaza.re.util.ToastUtil;

/**
 * The reliability's answer (OppReliabilityActivity): kept and shown; a failure is told in a toast, and with
 * nothing shown yet the page's empty view takes its place.
 */
class OppReliabilityLoadListener implements ResponseListener {

	private final OppReliabilityActivity activity;

	OppReliabilityLoadListener(OppReliabilityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.isLoading = false;
		activity.pullToRefresh.setRefreshComplete();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof ReliabilityResponse)) {
			if (activity.reliabilityResponse == null) {
				activity.setEmptyView(new android.widget.TextView(activity));
				activity.showEmptyView();
			}
			return;
		}
		activity.reliabilityResponse = (ReliabilityResponse) answer.data;
		activity.bindReliabilityData();
	}
}
