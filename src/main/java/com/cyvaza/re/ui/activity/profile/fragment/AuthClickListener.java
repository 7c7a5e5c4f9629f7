package com.cyvaza.re.ui.activity.profile.fragment;

import android.view.View;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.listener.BaseClickListener;
import com.cyvaza.re.R;

/**
 * The own verifications' taps (MyAuthFragment): a row's status opens its identify page for result
 * 1000 from the host page (estate 241000, identity 242000, education 240000); the photo row opens
 * the own photos page (134000).
 */
class AuthClickListener extends BaseClickListener {

	private final MyAuthFragment fragment;

	AuthClickListener(MyAuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View view) {
		int id = view.getId();
		int route = id == R.id.tv_first_status ? 241000 : id == R.id.tv_second_status ? 242000
				: id == R.id.tv_third_status ? 240000 : 134000;
		if (route == 134000) {
			ActivityRouter.getInstance().open(fragment.getActivity(), route, null);
		} else {
			ActivityRouter.getInstance().startForResult(fragment.getActivity(), 1000, route, null);
		}
	}
}
