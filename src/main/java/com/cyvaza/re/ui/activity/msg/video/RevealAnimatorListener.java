package com.cyvaza.re.ui.activity.msg.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.cyvaza.j_libs.core.ActivityRouter;

/**
 * The matched partner is shown beside the user: the video call with the partner opens (route 284000,
 * VideoActivity: the partner's uid, nickname and avatar, the match's video key).
 */
class RevealAnimatorListener extends AnimatorListenerAdapter {

	private final MatchActivity activity;

	RevealAnimatorListener(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (activity.isFinishing() || activity.partnerProfile == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("toUid", activity.pendingText);
		intent.putExtra("nikeName", activity.partnerProfile.nickname);
		intent.putExtra("avatar", activity.partnerProfile.avatarUrl);
		intent.putExtra("videokey", activity.videoKey);
		ActivityRouter.getInstance().open(activity, 284000, intent);
	}
}
