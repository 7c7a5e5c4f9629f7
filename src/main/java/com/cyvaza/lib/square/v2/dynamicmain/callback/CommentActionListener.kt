package com.cyvaza.lib.square.v2.dynamicmain.callback

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState

interface CommentActionListener {
    fun showNetError(msg: String?)
    fun showError(msg: String?)
    fun onDetailLoaded(list: DynamicMainState, lastId: String, totalTime: Long)
}
