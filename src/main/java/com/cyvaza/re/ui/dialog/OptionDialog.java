package com.cyvaza.re.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cyvaza.re.util.AreaUtil;

import java.util.Calendar;

/**
 * Part re's pick dialogs under a title: a region (province and city wheels), a date (year, month,
 * day wheels) or one of a list; "确定" hands the pick to the listener (a list's: its index).
 */
public class OptionDialog {

	/** A pick: a region's province and city codes with its text, or a date's year, month and day. */
	public interface OnOptionListener {
		void onOption(int first, int second, int third, String text);
	}

	private final Context context;
	private final String title;
	private final OnOptionListener listener;

	public OptionDialog(Context context, String title, OnOptionListener listener) {
		this.context = context;
		this.title = title;
		this.listener = listener;
	}

	/**
	 * A range of two lists (its start and its end), set to the given places; "确定" hands the two
	 * places and the text ("不限" for a first entry, no bound).
	 */
	public AlertDialog showRangeChoice(final String[] starts, final String[] ends, int start, int end) {
		final NumberPicker from = wheel(starts);
		final NumberPicker to = wheel(ends);
		from.setValue(start);
		to.setValue(end);
		return show(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onOption(from.getValue(), to.getValue(), 0,
						starts[from.getValue()] + "-" + ends[to.getValue()]);
			}
		}, from, to);
	}

	/** The region wheels set to a province and city given by their places in the lists (-1 none). */
	public AlertDialog showAreaChoice(int provinceIndex, int cityIndex) {
		int province = provinceIndex < 0 ? 0 : Integer.parseInt(AreaUtil.getProvinceCode(provinceIndex));
		int city = provinceIndex < 0 || cityIndex < 0 ? 0 : Integer.parseInt(AreaUtil.getCityCode(provinceIndex, cityIndex));
		return showRegionPicker(province, city);
	}

	/** {@link #showRegionPicker} under the name the profile edit pages call. */
	public AlertDialog showArea(int provinceCode, int cityCode) {
		return showRegionPicker(provinceCode, cityCode);
	}

	/** The region wheels, set to the given codes where they are known. */
	public AlertDialog showRegionPicker(int provinceCode, int cityCode) {
		final NumberPicker province = wheel(AreaUtil.getProvinceNames());
		final NumberPicker city = new NumberPicker(context);
		for (int i = 0; i < AreaUtil.getProvinceNames().length; i++) {
			if (AreaUtil.getProvinceCode(i).equals(String.valueOf(provinceCode))) {
				province.setValue(i);
			}
		}
		setCities(city, province.getValue());
		String[] cities = AreaUtil.getCityNames(province.getValue());
		for (int i = 0; i < cities.length; i++) {
			if (AreaUtil.getCityCode(province.getValue(), i).equals(String.valueOf(cityCode))) {
				city.setValue(i);
			}
		}
		province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setCities(city, newVal);
			}
		});
		return show(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int p = province.getValue();
				int c = city.getValue();
				listener.onOption(Integer.parseInt(AreaUtil.getProvinceCode(p)),
						Integer.parseInt(AreaUtil.getCityCode(p, c)), 0,
						AreaUtil.getProvinceNames()[p] + AreaUtil.getCityNames(p)[c]);
			}
		}, province, city);
	}

	/** The date wheels (years up to this one), set to the given date. */
	public AlertDialog showDatePicker(String year, String month, String day) {
		final NumberPicker years = range(1940, Calendar.getInstance().get(Calendar.YEAR), Integer.parseInt(year));
		final NumberPicker months = range(1, 12, Integer.parseInt(month));
		final NumberPicker days = range(1, 31, Integer.parseInt(day));
		return show(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Calendar date = Calendar.getInstance();
				date.set(years.getValue(), months.getValue() - 1, 1);
				int d = Math.min(days.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH));
				listener.onOption(years.getValue(), months.getValue(), d,
						years.getValue() + "-" + months.getValue() + "-" + d);
			}
		}, years, months, days);
	}

	/** {@link #showDatePicker} under the name the basic page calls. */
	public AlertDialog showDate(String year, String month, String day) {
		return showDatePicker(year, month, day);
	}

	/** One of the items, set to the first. */
	public AlertDialog show(String[] items) {
		return show(items, 0);
	}

	/** One of the items, set to the one whose text is selected (the first when none is). */
	public AlertDialog show(String[] items, String selected) {
		int place = java.util.Arrays.asList(items).indexOf(selected);
		return show(items, place < 0 ? 0 : place);
	}

	/** One of the items (a wheel), set to the given one; "确定" hands on its index and text. */
	/** {@link #show(String[], int)} under the name the heart's standard page calls. */
	public AlertDialog showSingleChoice(String[] items, int selected) {
		return show(items, selected);
	}

	public AlertDialog show(final String[] items, int selected) {
		final NumberPicker wheel = wheel(items);
		wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
		return show(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onOption(wheel.getValue(), 0, 0, items[wheel.getValue()]);
			}
		}, wheel);
	}

	private void setCities(NumberPicker city, int provinceIndex) {
		String[] names = AreaUtil.getCityNames(provinceIndex);
		city.setDisplayedValues(null);
		city.setMinValue(0);
		city.setMaxValue(names.length - 1);
		city.setDisplayedValues(names);
		city.setValue(0);
	}

	private NumberPicker wheel(String[] names) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		return picker;
	}

	private NumberPicker range(int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}

	private AlertDialog show(DialogInterface.OnClickListener ok, NumberPicker... wheels) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (NumberPicker wheel : wheels) {
			row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return new AlertDialog.Builder(context).setTitle(title).setView(row)
				.setPositiveButton("确定", ok).setNegativeButton("取消", null).show();
	}
}
