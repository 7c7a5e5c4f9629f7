package com.cyvaza.re.ui.activity.msg.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvaza.framework.sockets.protocols.VideoMatchSucProtocol;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/**
 * The video match page's broadcasts: a partner found (the random video connection's protocol, extra
 * "protocol") ends the matching and the sprites slide together; each second of the wait
 * ("countdown", ValidCodeService) is shown, and at 0 without a partner the matching ends with no
 * match; a refusal ("msg") is told and the page closes.
 */
class MatchReceiver extends BroadcastReceiver {

	private final MatchActivity activity;

	MatchReceiver(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cyvaza.re.action.video.match.close".equals(action)) {
			String msg = intent.getStringExtra("msg");
			if (!TextUtils.isEmpty(msg)) {
				ToastUtil.showText(msg, false);
			}
			activity.finish();
			return;
		}
		if (activity.finished) {
			return;
		}
		if ("com.cyvaza.re.action.random.video.success".equals(action)) {
			VideoMatchSucProtocol protocol = (VideoMatchSucProtocol) intent.getSerializableExtra("protocol");
			if (protocol == null || protocol.userId <= 0) {
				return;
			}
			stopMatching();
			activity.pendingText = String.valueOf(protocol.userId);
			activity.videoKey = protocol.videoKey;
			activity.text_tips.setText(R.string.video_match_success);
			activity.animateArea.slideBack();
		} else if ("com.cyvaza.re.action.video.match.count".equals(action)) {
			int countdown = intent.getIntExtra("countdown", 0);
			if (countdown > 0) {
				activity.text_tips.setText(activity.getString(R.string.video_match_counting, countdown));
			} else {
				stopMatching();
				activity.text_tips.setText(R.string.video_match_none);
			}
		}
	}

	/** Matching is over: no more match requests. */
	private void stopMatching() {
		activity.finished = true;
		if (activity.timerSubscription != null) {
			activity.timerSubscription.unsubscribe();
			activity.timerSubscription = null;
		}
	}
}
