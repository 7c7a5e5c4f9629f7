package com.cyvaza.lib.square.v2.msg

import com.cyvaza.lib.square.v2.dynamicmain.model.SquareMessage

/**
 * Called by MsgListPresenter with each list result; startTime is sent back with lastId on the next
 * request.
 */
interface MsgListView {

    /**
     * 显示消息列表
     * @param msgList 消息列表
     * @param lastId 更多的lastId，如果没有，就是空字符串""
     */
    fun showMsgList(msgList: ArrayList<SquareMessage>, lastId: String, startTime:Long)

    /**
     * 加载通知列表失败
     */
    fun showLoadError(msg: String)

    /**
     * 服务端回复没有了更多数据
     */
    fun showNoMoreMessage(msg: String)
}
