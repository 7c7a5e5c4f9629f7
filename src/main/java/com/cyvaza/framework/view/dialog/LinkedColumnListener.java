package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.wheel.JYFWheelView;

/**
 * The first column of a two-column picker moved: its selection is kept, the second column gets
 * the list that belongs to it and stays on the earlier second selection when that list holds it
 * (else on its first item).
 */
abstract class LinkedColumnListener extends ColumnChangeListener {

    private final JYFWheelView secondWheel;

    LinkedColumnListener(JY_PickDialog dialog, String[] firstItems, JYFWheelView secondWheel) {
        super(dialog, 1, firstItems);
        this.secondWheel = secondWheel;
    }

    /** The second column's list for this first selection. */
    abstract String[] secondItemsFor(String first);

    /** Keeps the second column's list where its own listener reads it. */
    void keepSecondItems(String[] items) {
        dialog.secondItems = items;
    }

    @Override
    public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
        super.onChanged(wheel, oldValue, newValue);
        String[] second = secondItemsFor(dialog.selectedFirst);
        keepSecondItems(second);
        dialog.selectedIndex2 = JY_PickDialog.indexOf(second, dialog.selectedSecond);
        secondWheel.setViewAdapter(new JY_PickDialog.WheelAdapter(dialog.context, second));
        secondWheel.setCurrentItem(dialog.selectedIndex2);
        if (second.length > 0) {
            dialog.selectedSecond = second[dialog.selectedIndex2];
        }
    }

    /** A number of the list, or fallback for a text such as "不限". */
    static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
