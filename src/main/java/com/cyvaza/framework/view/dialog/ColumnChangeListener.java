package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.libs.framework.wheel.OnWheelScrollListener;

/**
 * A picker column moved: its selection becomes the item under the wheel (column 1, 2 or 3).
 */
class ColumnChangeListener implements OnWheelScrollListener {

    final JY_PickDialog dialog;
    private final int column;
    private final String[] items;

    ColumnChangeListener(JY_PickDialog dialog, int column, String[] items) {
        this.dialog = dialog;
        this.column = column;
        this.items = items;
    }

    /** The items the wheel shows now. */
    String[] items() {
        return items;
    }

    @Override
    public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
        String item = items()[newValue];
        if (column == 1) dialog.selectedFirst = item;
        else if (column == 2) dialog.selectedSecond = item;
        else dialog.selectedThird = item;
    }
}
