package com.cyvaza.framework.view.dialog;

/** Confirm of year, month and day. */
class DateConfirmListener extends PickConfirmListener {

    DateConfirmListener(JY_PickDialog dialog) {
        super(dialog, 3);
    }
}
