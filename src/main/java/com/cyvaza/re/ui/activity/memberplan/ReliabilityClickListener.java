package com.cyvaza.re.ui.activity.memberplan;

import android.content.Intent;
import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.util.UserSession;

import syvelio.mage.jump.JumpRoutes;

/**
 * A tap on a dimension row of one's own reliability (MyReliabilityActivity): the program's
 * reliability checks (jump name ReliableActivity) for the user, which tell how each is raised.
 */
class ReliabilityClickListener implements ClickListener {

	private final MyReliabilityActivity activity;

	ReliabilityClickListener(MyReliabilityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = JumpRoutes.intent(activity, "ReliableActivity");
		if (intent != null) {
			intent.putExtra("touid", String.valueOf(UserSession.getUser().uid));
			intent.putExtra("nickname", UserSession.getUser().nickname);
			JumpRoutes.start(activity, intent);
		}
	}
}
