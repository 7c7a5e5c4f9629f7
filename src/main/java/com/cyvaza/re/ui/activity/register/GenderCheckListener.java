package com.cyvaza.re.ui.activity.register;

import android.widget.RadioGroup;

import com.cyvaza.re.R;

/**
 * The sex chosen: kept in the page's intent as "sex" ("m" or "f"), where its register request
 * reads it, and the register button comes on.
 */
class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final RegisterInfoActivity activity;

	GenderCheckListener(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.getIntent().putExtra("sex", checkedId == R.id.const_register_male_rb ? "m" : "f");
		activity.commitButton.setEnabled(true);
	}
}
