package com.cyvaza.lib.square.v2.dynamicmain.model

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel

/**
 * 消息结构体
 */
class SquareMessage {

    companion object {
        const val TYPE_1 = 1
        const val TYPE_2 = 2
    }

    /**
     * 消息发出人信息
     */
    var publisher: PublisherInfo? = null
    var id: String? = null
    var showType: Int? = 0
    var type: Int? = 0
    /**
     * read starts as null rather than 0. parseMessage always assigns it, as it does showType, type
     * and liked.
     */
    var read: Int? = null
    var liked: Boolean? = false
    var text: String? = null
    var time: String? = null
    var dynamic: NSquareDynamicModel? = null

    /**
     * 评论信息
     */
    var comment: MomentCommentModel? = null
    /**
     * 是否含有工具消息
     */
    var haveTool: Boolean = false
}
