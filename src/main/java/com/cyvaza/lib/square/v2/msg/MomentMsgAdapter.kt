/*
 * Holds the message list and the server's paging cursor between requests. updateMsgs appends a
 * page and stores the cursor, and resetState rewinds the cursor to the first page.
 */
package com.cyvaza.lib.square.v2.msg

import syvelio.mage.data.ListDataSource
import syvelio.mage.data.config.PageConfig
import com.cyvaza.lib.square.v2.dynamicmain.model.SquareMessage

/**
 * 缘分圈 动态消息列表 数据适配器
 */
class MomentMsgAdapter : ListDataSource<SquareMessage, MomentMsgAdapter>() {

    // 分页配置，每页 10 条
    override fun createPageConfig(): PageConfig {

        return PageConfig().apply {
            setPageSize(10)
        }
    }

    /**
     * An empty value means no cursor: either the first page or, after a response, no further
     * pages.
     */
    private var lastId: String = ""

    private var startTime: Long = 0

    fun getLastId() = lastId

    fun setLastId(lastId: String) {
        this.lastId = lastId
    }

    fun getStartTime() = startTime

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    /**
     * Appends, never replaces. The caller clears the list first on a refresh.
     */
    fun updateMsgs(msgList: ArrayList<SquareMessage>, lastId: String, startTime: Long) {
        addData(msgList)
        this.lastId = lastId
        this.startTime = startTime
    }

    /**
     * Only paging state is reset here. The loaded items stay until clearData is called.
     */
    fun resetState() {
        lastId = ""
        startTime = 0
        setCurrentPage(1)
    }


}
