/*
 * Supplies a shared popup dismiss listener whose callback does nothing.
 */
package com.cyvaza.lib.square.v2.momentdetail

import android.widget.PopupWindow

internal object DismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
