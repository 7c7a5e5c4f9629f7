package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.wheel.JYFWheelView;

import java.util.Arrays;

/**
 * Year column of the date picker: the month column gets 1..12, or up to the current month in the
 * latest year, and the day column follows the month.
 */
class YearChangeListener extends ColumnChangeListener {

    private final int currentMonth;
    private final JYFWheelView monthWheel;
    private final MonthChangeListener monthChange;

    YearChangeListener(JY_PickDialog dialog, int currentMonth, JYFWheelView monthWheel, JYFWheelView dayWheel) {
        super(dialog, 1, null);
        this.currentMonth = currentMonth;
        this.monthWheel = monthWheel;
        this.monthChange = new MonthChangeListener(dialog, dayWheel);
    }

    @Override
    String[] items() {
        return dialog.yearItems;
    }

    @Override
    public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
        super.onChanged(wheel, oldValue, newValue);
        dialog.selectedYear = Integer.parseInt(dialog.selectedFirst);
        dialog.fillMonths();
        if (newValue == 0) {
            dialog.monthList = Arrays.copyOf(dialog.monthList, currentMonth);
        }
        int month = JY_PickDialog.indexOf(dialog.monthList, dialog.selectedSecond);
        monthWheel.setViewAdapter(new JY_PickDialog.WheelAdapter(dialog.context, dialog.monthList));
        monthWheel.setCurrentItem(month);
        monthChange.onChanged(monthWheel, month, month);
    }
}
