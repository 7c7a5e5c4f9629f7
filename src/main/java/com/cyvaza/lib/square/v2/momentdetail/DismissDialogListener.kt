/*
 * One shared click listener that only dismisses its dialog, for example the Cancel button of the
 * delete confirmation.
 */
package com.cyvaza.lib.square.v2.momentdetail

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
