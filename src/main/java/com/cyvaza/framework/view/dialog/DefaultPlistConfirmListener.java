package com.cyvaza.framework.view.dialog;

/** Confirm of province and city with defaults. */
class DefaultPlistConfirmListener extends PickConfirmListener {

    DefaultPlistConfirmListener(JY_PickDialog dialog) {
        super(dialog, 2);
    }
}
