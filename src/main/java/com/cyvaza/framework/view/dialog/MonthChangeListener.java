package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.wheel.JYFWheelView;

/**
 * Month column of the date picker: the day column gets the days of that month in the chosen year
 * and stays on the earlier day when the month has it (else on day 1).
 */
class MonthChangeListener extends ColumnChangeListener {

    private final JYFWheelView dayWheel;

    MonthChangeListener(JY_PickDialog dialog, JYFWheelView dayWheel) {
        super(dialog, 2, null);
        this.dayWheel = dayWheel;
    }

    @Override
    String[] items() {
        return dialog.monthList;
    }

    @Override
    public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
        super.onChanged(wheel, oldValue, newValue);
        dialog.selectedMonth = Integer.parseInt(dialog.selectedSecond);
        dialog.currentDays = JY_PickDialog.MonthDay.of(dialog.selectedMonth).getDaysForYear(dialog.selectedYear);
        int day = JY_PickDialog.indexOf(dialog.currentDays, dialog.selectedThird);
        dayWheel.setViewAdapter(new JY_PickDialog.WheelAdapter(dialog.context, dialog.currentDays));
        dayWheel.setCurrentItem(day);
        dialog.selectedThird = dialog.currentDays[day];
    }
}
