package com.cyvaza.framework.view.dialog;

/** Confirm of one column, picked by its index. */
class ScrollToTopRunnable extends PickConfirmListener {

    ScrollToTopRunnable(JY_PickDialog dialog) {
        super(dialog, 1);
    }
}
