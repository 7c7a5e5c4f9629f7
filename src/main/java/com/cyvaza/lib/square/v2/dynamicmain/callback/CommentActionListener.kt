package com.cyvaza.lib.square.v2.dynamicmain.callback

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState

interface CommentActionListener {
    fun onRequestSuccess(msg: String?)
    fun onRequestError(msg: String?)
    fun onCommentsLoaded(list: DynamicMainState, lastId: String, totalTime: Long)

    // The names the video detail page implements and its presenter calls.
    fun showNetError(msg: String?)
    fun showError(msg: String?)
    fun onDetailLoaded(list: DynamicMainState, lastId: String, totalTime: Long)

    /** A message to show (a page that shows toasts has its own). */
    fun showToast(msg: String?) = showNetError(msg)

    /** The detail could not be loaded. */
    fun onLoadFailed(msg: String?) = showError(msg)
}
