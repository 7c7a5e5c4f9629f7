/*
 * Constant string keys the Square module uses to pass values such as ids, a cover image and panel
 * or deletion flags between screens.
 */
package com.cyvaza.lib.square.v2.constant

/**
 * Square 模块通用传参 key
 */
class SquareKeys {
    companion object {
        const val didKey = "did"
        const val pageIdKey = "page_id"
        const val commentIdKey = "commentId"
        const val coverImageKey = "coverImage"
        const val autoShowCommentPanelKey = "isAutoShowCommentPanel"
        const val deleteVideoDynamicKey = "deleteVideoDynamic"
    }
}
