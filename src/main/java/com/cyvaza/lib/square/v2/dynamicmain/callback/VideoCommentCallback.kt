package com.cyvaza.lib.square.v2.dynamicmain.callback

import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel

/** 视频评论请求回调 */
interface VideoCommentCallback {
    /**
     * 成功获取评论列表
     * @param commentList 评论列表
     */
    fun onGetVideoCommentSuccess(commentList: ArrayList<MomentCommentModel>, lastId: String, startTime: Long)
}
