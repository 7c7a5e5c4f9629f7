package com.cyvaza.framework.view.dialog;

/** Confirm of two columns picked by index. */
class IndexConfirmListener extends PickConfirmListener {

    IndexConfirmListener(JY_PickDialog dialog) {
        super(dialog, 2);
    }
}
