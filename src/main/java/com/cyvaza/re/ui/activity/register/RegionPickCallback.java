package com.cyvaza.re.ui.activity.register;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The region picked: the page keeps its province and city codes and shows its name. */
class RegionPickCallback implements OptionDialog.OnOptionListener {

	private final RegisterInfoActivity activity;

	RegionPickCallback(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.provinceCode = first;
		activity.cityCode = second;
		activity.area.setText(text);
	}
}
