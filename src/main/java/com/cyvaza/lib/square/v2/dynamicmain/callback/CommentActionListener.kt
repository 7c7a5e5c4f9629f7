package com.cyvaza.lib.square.v2.dynamicmain.callback

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState

interface CommentActionListener {
    fun onRequestSuccess(msg: String?)
    fun onRequestError(msg: String?)
    fun onCommentsLoaded(list: DynamicMainState, lastId: String, totalTime: Long)
}
