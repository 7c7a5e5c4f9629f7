package com.cyvaza.re.ui.activity.memberplan;

import android.view.View;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.listener.ClickListener;

/**
 * The member plan's taps (MemberPlanActivity): the call board line opens the board, the sign-in
 * icon signs in, the sign-in row opens today's sign-ins (route 203000), the tasks row the task
 * center (202000), the last row the sign wall (201000).
 */
class SigninClickListener implements ClickListener {

	private final MemberPlanActivity activity;

	SigninClickListener(MemberPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131493481:
			activity.openCallBoard();
			break;
		case 2131493488:
			activity.loadSigninStatus();
			break;
		case 2131493490:
			ActivityRouter.getInstance().open(activity, Integer.valueOf(203000), null);
			break;
		case 2131493493:
			ActivityRouter.getInstance().open(activity, Integer.valueOf(202000), null);
			break;
		case 2131493497:
			ActivityRouter.getInstance().open(activity, Integer.valueOf(201000), null);
			break;
		default:
			break;
		}
	}
}
