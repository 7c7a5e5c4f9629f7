package com.cyvaza.framework.view.dialog;

/** Column 2 of the picker, over the list the first column last gave it ({@link DoubleSecondChangeListener}). */
class MappedSecondChangeListener extends DoubleSecondChangeListener {

    MappedSecondChangeListener(JY_PickDialog dialog) {
        super(dialog);
    }
}
