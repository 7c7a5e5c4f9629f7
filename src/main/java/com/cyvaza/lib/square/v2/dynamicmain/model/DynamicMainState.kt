package com.cyvaza.lib.square.v2.dynamicmain.model

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.libs.search.v2.bean.SearchResultBean

class DynamicMainState {

    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
        const val TYPE_4 = 4
        const val TYPE_5 = 5
        const val TYPE_6 = 6
    }

    /**
     * Holds one of TYPE_0 to TYPE_6 and starts at TYPE_0. It decides which of the fields below are
     * read.
     */
    var viewType = 0 // 调用的类型
    var message: String = ""
    var dynamicModel: NSquareDynamicModel? = null
    var commentModel: MomentCommentModel? = null
    var searchResult: SearchResultBean? = null
    var commentList: ArrayList<MomentCommentModel>? = null
}
