package com.cyvaza.re.ui.activity.register;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyvaza.re.dict.DictLookup;

/** An option picked in one of the four rows: the page keeps its value (height in cm, the others' codes) and the row marks it. */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	private final RegisterInfoActivity activity;

	SpinnerSelectListener(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		if (adapter == activity.heightAdapter) {
			activity.height = Integer.parseInt(activity.heightList[position]);
		} else if (adapter == activity.educationAdapter) {
			activity.education = Integer.parseInt(DictLookup.getEducationCode(activity.educationTitleStrings[position]));
		} else if (adapter == activity.incomeAdapter) {
			activity.income = Integer.parseInt(DictLookup.getIncomeCode(activity.incomeTitleStrings[position]));
		} else if (adapter == activity.marriageAdapter) {
			activity.source = Integer.parseInt(DictLookup.getMarriageCode(activity.marriageTitleStrings[position]));
		}
		((OptionAdapter) adapter).setSelectedPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
