package com.cyvaza.re.ui.activity.profile.fragment;

import android.content.DialogInterface;

/** Leaving the own info tab with changes: save sends them (loadData), leave closes the page without them. */
class ExitDialogListener implements DialogInterface.OnClickListener {

	private final MyInfoFragment fragment;

	ExitDialogListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			fragment.loadData();
		} else if (fragment.getActivity() != null) {
			fragment.paramsMap.clear();
			fragment.getActivity().finish();
		}
	}
}
