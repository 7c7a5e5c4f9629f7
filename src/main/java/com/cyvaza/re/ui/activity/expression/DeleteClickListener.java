package com.cyvaza.re.ui.activity.expression;

import android.view.View;
import android.widget.TextView;

/** My expressions' title button: switches the rows' delete buttons on and off ("完成" while they show). */
class DeleteClickListener implements View.OnClickListener {

	private final MyExpressionActivity activity;
	private final TextView button;

	DeleteClickListener(MyExpressionActivity activity, TextView button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		activity.isEditing = !activity.isEditing;
		activity.initTitleBar();
		button.setText(activity.isEditing ? "完成" : "编辑");
	}
}
