/*
 * Callback that passes a user action, named by a string, to its owner.
 */
package com.cyvaza.lib.media.empty

interface EmptyActionListener{
    fun onResult(action:String)
}
