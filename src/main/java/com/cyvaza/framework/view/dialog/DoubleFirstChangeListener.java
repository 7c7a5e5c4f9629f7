package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.wheel.JYFWheelView;

/**
 * First column of the plain two-column picker: the second column keeps its own list (the age and
 * height pickers give it one that follows the first column).
 */
class DoubleFirstChangeListener extends LinkedColumnListener {

    DoubleFirstChangeListener(JY_PickDialog dialog, JYFWheelView secondWheel) {
        super(dialog, null, secondWheel);
    }

    @Override
    String[] items() {
        return dialog.firstItems;
    }

    @Override
    String[] secondItemsFor(String first) {
        return dialog.secondItems;
    }
}
