package com.cyvaza.re.ui.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.j_libs.traffic.flow.FlowStatistics;

/** The answer to the traffic report (BaseActivity.uploadFlowStats): once taken, the totals start anew. */
class FlowStatsCallback implements ResponseListener {

	private final BaseActivity activity;

	FlowStatsCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result != null && ((ResponseResult) result).code == 1) {
			FlowStatistics.getInstance().reset();
		}
	}
}
