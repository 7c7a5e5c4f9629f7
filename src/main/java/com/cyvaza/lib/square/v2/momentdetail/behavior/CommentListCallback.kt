/*
 * Receives a parsed page of comment rows together with the lastId and startTime cursor that came
 * with that page.
 */
package com.cyvaza.lib.square.v2.momentdetail.behavior

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import java.util.ArrayList

interface CommentListCallback {

    /**
     * 动态评论列表加载完成后的回调
     */
    fun onCommentsLoaded(viewModelList: ArrayList<DynamicMainState>, lastId: String, startTime: Long)

}
