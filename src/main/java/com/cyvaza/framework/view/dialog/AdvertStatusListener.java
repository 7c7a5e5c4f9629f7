package com.cyvaza.framework.view.dialog;

/** Confirm of province and city. */
class AdvertStatusListener extends PickConfirmListener {

    AdvertStatusListener(JY_PickDialog dialog) {
        super(dialog, 2);
    }
}
