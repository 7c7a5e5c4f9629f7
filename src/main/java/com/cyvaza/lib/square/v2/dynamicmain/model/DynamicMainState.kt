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
    @JvmField
    var viewType = 0 // 调用的类型
    @JvmField
    var message: String = ""
    @JvmField
    var dynamicModel: NSquareDynamicModel? = null
    @JvmField
    var commentModel: MomentCommentModel? = null
    @JvmField
    var searchResult: SearchResultBean? = null
    @JvmField
    var commentList: ArrayList<MomentCommentModel>? = null

    // The rows (Kotlin ones too) call these by their getter and setter names: the fields are JVM
    // fields and their accessors are written out.
    fun getViewType(): Int = viewType

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    fun getMessage(): String = message

    fun setMessage(message: String) {
        this.message = message
    }

    fun getDynamicModel(): NSquareDynamicModel? = dynamicModel

    fun setDynamicModel(dynamicModel: NSquareDynamicModel?) {
        this.dynamicModel = dynamicModel
    }

    fun getCommentModel(): MomentCommentModel? = commentModel

    fun setCommentModel(commentModel: MomentCommentModel?) {
        this.commentModel = commentModel
    }

    fun getSearchResult(): SearchResultBean? = searchResult

    fun setSearchResult(searchResult: SearchResultBean?) {
        this.searchResult = searchResult
    }

    fun getCommentList(): ArrayList<MomentCommentModel>? = commentList

    fun setCommentList(commentList: ArrayList<MomentCommentModel>?) {
        this.commentList = commentList
    }

    /** The recommended user of a type 4 row, as the detail page reads it. */
    fun getUserInfo(): SearchResultBean? = searchResult
}
