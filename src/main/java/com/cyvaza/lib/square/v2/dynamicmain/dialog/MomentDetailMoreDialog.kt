/*
 * A DialogFragment whose onCreate and onDestroyView only call through to the base class, adding no
 * behavior.
 */
package com.cyvaza.lib.square.v2.dynamicmain.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

class MomentDetailMoreDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
