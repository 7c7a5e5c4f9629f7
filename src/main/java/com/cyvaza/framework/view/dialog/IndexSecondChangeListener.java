package com.cyvaza.framework.view.dialog;

/** Column 2 of a picker over a fixed list. */
class IndexSecondChangeListener extends ColumnChangeListener {

    IndexSecondChangeListener(JY_PickDialog dialog, String[] data) {
        super(dialog, 2, data);
    }
}
