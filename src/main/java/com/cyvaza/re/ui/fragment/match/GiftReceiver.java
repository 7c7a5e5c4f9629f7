package com.cyvaza.re.ui.fragment.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A gift sent to the card's user (GiftCallback's broadcast): the card shows the next user. */
class GiftReceiver extends BroadcastReceiver {

	private final MatchItemFragment fragment;

	GiftReceiver(MatchItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.isAdded() && fragment.isVisible() && fragment.userInfo != null
				&& intent.getLongExtra("uid", -1) == fragment.userInfo.uid
				&& fragment.getParentFragment() instanceof MatchFragment) {
			((MatchFragment) fragment.getParentFragment()).nextPage();
		}
	}
}
