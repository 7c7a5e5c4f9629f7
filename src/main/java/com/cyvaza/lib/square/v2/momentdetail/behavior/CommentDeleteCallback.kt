package com.cyvaza.lib.square.v2.momentdetail.behavior

/**
 * 删除视频动态的回调
 */
interface CommentDeleteCallback {

    /**
     * 视频动态删除成功之后的回调
     */
    fun onCommentDeleted(position: Int)

}
