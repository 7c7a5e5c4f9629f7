package com.cyvaza.framework.view.dialog;

/** Confirm of the age range. */
class AuthResultHandler extends PickConfirmListener {

    AuthResultHandler(JY_PickDialog dialog) {
        super(dialog, 2);
    }
}
