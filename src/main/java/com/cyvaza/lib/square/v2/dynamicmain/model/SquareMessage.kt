/*
 * Holds one parsed square message: the sender, id, type fields, read and like flags, the linked
 * dynamic and an optional comment. DynamicMessageParser fills it, and list rows read it through
 * the getter-named functions.
 */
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
    /**
     * showType and type start at 0 and read starts null, but parseMessage overwrites all three
     * with whatever JsonUtil.getInt returns.
     */
    var showType: Int? = 0
    var type: Int? = 0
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

    // The message list's rows read these in getter form; the JVM names keep clear of the
    // properties' own getters.
    val isHaveTool: Boolean get() = haveTool
    @JvmName("publisherOf") fun getPublisher(): PublisherInfo? = publisher
    @JvmName("timeOf") fun getTime(): String? = time
    @JvmName("textOf") fun getText(): String? = text
    @JvmName("haveToolOf") fun getHaveTool(): Boolean = haveTool
    @JvmName("showTypeOf") fun getShowType(): Int? = showType
    /**
     * showType and liked are the only fields with setter-named functions, so rows can change just
     * these two in that form.
     */
    @JvmName("showTypeTo") fun setShowType(value: Int?) {
        showType = value
    }
    @JvmName("typeOf") fun getType(): Int? = type
    @JvmName("readOf") fun getRead(): Int? = read
    @JvmName("likedOf") fun getLiked(): Boolean? = liked
    @JvmName("likedTo") fun setLiked(value: Boolean?) {
        liked = value
    }
    @JvmName("dynamicOf") fun getDynamic(): NSquareDynamicModel? = dynamic
    @JvmName("commentOf") fun getComment(): MomentCommentModel? = comment
}
