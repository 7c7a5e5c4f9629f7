package com.cyvaza.framework.view.dialog;

/** Confirm of the height range. */
class MappedConfirmListener extends PickConfirmListener {

    MappedConfirmListener(JY_PickDialog dialog) {
        super(dialog, 2);
    }
}
