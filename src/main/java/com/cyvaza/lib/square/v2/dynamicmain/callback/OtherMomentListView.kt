/*
 * Callbacks for a dynamic list page's three states; the default showMomentList, showEmpty and
 * showNetError just forward to the matching abstract methods.
 */
package com.cyvaza.lib.square.v2.dynamicmain.callback

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel

/** 动态列表视图回调 */
interface OtherMomentListView {
    fun showDynamicList(dynamicList: ArrayList<NSquareDynamicModel>)
    fun showEmptyState()
    fun showLoadError()

    // The presenters' names for the same three states.
    fun showMomentList(dynamicList: ArrayList<NSquareDynamicModel>) = showDynamicList(dynamicList)
    fun showEmpty() = showEmptyState()
    fun showNetError() = showLoadError()
}
