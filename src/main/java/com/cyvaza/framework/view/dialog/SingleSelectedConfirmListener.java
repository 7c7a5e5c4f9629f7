package com.cyvaza.framework.view.dialog;

/** Confirm of one column, picked by its text. */
class SingleSelectedConfirmListener extends PickConfirmListener {

    SingleSelectedConfirmListener(JY_PickDialog dialog) {
        super(dialog, 1);
    }
}
