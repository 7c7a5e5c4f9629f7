package com.cyvaza.framework.view.dialog;

/** Column 1 of a picker over a fixed list. */
class SingleIndexChangeListener extends ColumnChangeListener {

    SingleIndexChangeListener(JY_PickDialog dialog, String[] data) {
        super(dialog, 1, data);
    }
}
