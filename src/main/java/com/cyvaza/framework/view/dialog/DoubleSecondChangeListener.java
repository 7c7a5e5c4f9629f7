package com.cyvaza.framework.view.dialog;

/** Column 2 of the picker, over the list the first column last gave it. */
class DoubleSecondChangeListener extends ColumnChangeListener {

    DoubleSecondChangeListener(JY_PickDialog dialog) {
        super(dialog, 2, null);
    }

    @Override
    String[] items() {
        return dialog.secondItems;
    }
}
