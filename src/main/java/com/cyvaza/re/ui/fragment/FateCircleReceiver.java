package com.cyvaza.re.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The fate circle's count changed ("com.cyvaza.re.action.fatecircle"): the discover entries are laid out again for its dot. */
class FateCircleReceiver extends BroadcastReceiver {

	private final DiscoverFragment fragment;

	FateCircleReceiver(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.itemGroups != null && fragment.contentView != null) {
			fragment.renderItems();
		}
	}
}
