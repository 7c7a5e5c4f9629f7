package com.cyvaza.re.ui.activity.sesame;

import android.widget.RadioGroup;

import com.cyvaza.re.R;

/** The own sesame credit's show choice: 1 shown to others, 2 hidden (0, nothing chosen, is never sent). */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final MySesameCreditActivity activity;

	CheckedChangeListener(MySesameCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.setting = checkedId == R.id.spm_rb_show ? 1 : 2;
	}
}
