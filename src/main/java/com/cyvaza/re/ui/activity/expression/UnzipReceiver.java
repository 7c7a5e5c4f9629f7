package com.cyvaza.re.ui.activity.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.data.dao.ExpressionDataManager;

/** An expression set was unpacked or removed (action.brocast.unzip.express): my expressions are read again from the manager. */
class UnzipReceiver extends BroadcastReceiver {

	private final MyExpressionActivity activity;

	UnzipReceiver(MyExpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.expressions.clear();
		activity.expressions.addAll(ExpressionDataManager.getInstance().getMyExpressions());
		activity.adapter.notifyDataSetChanged();
	}
}
