package com.cyvaza.lib.square.v2.dynamicmain.callback

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel

/** 动态列表视图回调 */
interface OtherMomentListView {
    fun showDynamicList(dynamicList: ArrayList<NSquareDynamicModel>)
    fun showEmptyState()
    fun showLoadError()
}
