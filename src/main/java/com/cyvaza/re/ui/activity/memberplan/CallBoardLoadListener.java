package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.BoardEntry;

import java.util.ArrayList;

/**
 * The member plan's call board (MemberPlanActivity): the entries are kept for the board page, and
 * their titles run in the page's marquee line. A failure leaves the line as it is.
 */
class CallBoardLoadListener implements ResponseListener {

	private final MemberPlanActivity activity;

	CallBoardLoadListener(MemberPlanActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList)) {
			return;
		}
		activity.callBoardItems = (ArrayList<BoardEntry>) answer.data;
		StringBuilder line = new StringBuilder();
		for (BoardEntry entry : activity.callBoardItems) {
			line.append(line.length() == 0 ? "" : "    ").append(entry.title);
		}
		activity.marqueeText.setText(line);
	}
}
