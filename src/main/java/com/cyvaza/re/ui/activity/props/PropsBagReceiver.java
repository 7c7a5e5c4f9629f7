package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.data.beans.Gift;

/**
 * The bag page's gift tapped ("com.cyvaza.gift.action", extra "gift", from its pager items): that gift
 * of the bag (by id) becomes the one picked, and the page shown shows the pick.
 */
class PropsBagReceiver extends BroadcastReceiver {

	private final PropsBagDetailActivity activity;

	PropsBagReceiver(PropsBagDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Gift tapped = (Gift) intent.getSerializableExtra("gift");
		if (!"com.cyvaza.gift.action".equals(intent.getAction()) || tapped == null || tapped.id == null) {
			return;
		}
		for (Gift gift : activity.gifts) {
			gift.selected = tapped.id.equals(gift.id);
		}
		activity.onPageSelected(activity.pager.getCurrentItem());
	}
}
