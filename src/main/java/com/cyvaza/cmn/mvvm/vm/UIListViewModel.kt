/*
 * Adds page-number and item-count LiveData for list screens; both setters use postValue, so they
 * may be called from any thread.
 */
package com.cyvaza.cmn.mvvm.vm

import androidx.lifecycle.MutableLiveData

/**
 * 扩展的 viewModel
 * */
open class UIListViewModel : UiBaseViewModel() {

    /**
     * 页面
     */
    val pageNumber = MutableLiveData<Int>()
    fun setPageNumber(pageNumber: Int) {
        this.pageNumber.postValue(pageNumber)
    }

    /**
     * 条目
     */
    val itemCount = MutableLiveData<Int>()
    fun setItemCount(itemCount: Int) {
        this.itemCount.postValue(itemCount)
    }
}
