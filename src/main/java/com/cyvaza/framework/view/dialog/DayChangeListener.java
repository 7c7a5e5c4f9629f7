package com.cyvaza.framework.view.dialog;

/** Column 3 of the picker, over the list the first column last gave it. */
class DayChangeListener extends ColumnChangeListener {

    DayChangeListener(JY_PickDialog dialog) {
        super(dialog, 3, null);
    }

    @Override
    String[] items() {
        return dialog.currentDays;
    }
}
