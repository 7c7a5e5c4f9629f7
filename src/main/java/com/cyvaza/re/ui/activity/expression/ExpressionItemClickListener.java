package com.cyvaza.re.ui.activity.expression;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.data.beans.ExpressionBean;

/** A tapped pack of the shop's grid (not its banner header) or of an author's list: opens the pack's detail (route 232000, extra "expressionDetail"). */
class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

	private final Activity activity;

	ExpressionItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ExpressionBean) {
			ActivityRouter.getInstance().open(activity, 232000,
					new Intent().putExtra("expressionDetail", (ExpressionBean) item));
		}
	}
}
