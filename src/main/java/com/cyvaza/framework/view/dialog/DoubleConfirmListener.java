package com.cyvaza.framework.view.dialog;

/** Confirm of two columns. */
class DoubleConfirmListener extends PickConfirmListener {

    DoubleConfirmListener(JY_PickDialog dialog) {
        super(dialog, 2);
    }
}
