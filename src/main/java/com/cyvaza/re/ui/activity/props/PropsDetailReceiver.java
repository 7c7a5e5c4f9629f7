package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The props detail page's refresh receiver. The page registers it nowhere, so it hears nothing; a
 * refresh has nothing to reload there (the page loads no items).
 */
class PropsDetailReceiver extends BroadcastReceiver {

	PropsDetailReceiver(PropsDetailActivity activity) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
