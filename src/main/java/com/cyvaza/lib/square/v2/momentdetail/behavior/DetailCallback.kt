/*
 * Reports the three outcomes of a moment detail load: rows parsed with their comment cursor, a
 * moment flagged as deleted, or a failed load.
 */
package com.cyvaza.lib.square.v2.momentdetail.behavior

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import java.util.ArrayList

interface DetailCallback {

    /**
     * 数据加载完成之后的回调
     */
    fun onDetailLoaded(viewModelList: ArrayList<DynamicMainState>, lastId: String, startTime: Long)

    /**
      * 动态已被删除时的回调
      */
    fun onDynamicDeleted()

    /**
     * 详情加载失败（动态已被删除）时的回调
     */
    fun onDetailFailed()

}
