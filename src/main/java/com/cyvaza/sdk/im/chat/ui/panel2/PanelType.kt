/*
 * Names the chat panel states as string constants that are compared by value.
 */
package com.cyvaza.sdk.im.chat.ui.panel2

class PanelType {

    companion object {
        const val TYPE_DEFAULT = "default"
        const val TYPE_EMPTY = "empty"
        const val TYPE_INPUT = "input"
        const val TYPE_VOICE = "voice"
        const val TYPE_EXPRESSION = "expression"
        const val TYPE_MORE = "more"
    }
}
