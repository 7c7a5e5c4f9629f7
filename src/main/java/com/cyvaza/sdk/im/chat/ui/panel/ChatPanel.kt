/*
 * Abstract panel bound to a Context; subclasses supply its view and height.
 */
package com.cyvaza.sdk.im.chat.ui.panel

import android.content.Context
import android.view.View

abstract class ChatPanel(val context: Context) {

    abstract fun createView(): View

    abstract fun getPanelHeight(): Int

}
