package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.util.ToastUtil;

/** The basic page's locked height row (mode 0): the option picked is told. */
class FieldChoiceListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final String[] options;

	FieldChoiceListener(UpdateBasicInfoActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		ToastUtil.show(options[first], false);
	}
}
