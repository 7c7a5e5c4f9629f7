package com.cyvaza.framework.view.dialog;

/** Column 1 of a picker over a fixed list. */
class SingleSelectedChangeListener extends ColumnChangeListener {

    SingleSelectedChangeListener(JY_PickDialog dialog, String[] data) {
        super(dialog, 1, data);
    }
}
