package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.dialog.DialogHelper;

/**
 * Shows and closes the picker's dialog: the libs framework's dialog helper under this name.
 */
class DialogPresenter extends DialogHelper {
}
