/*
 * Assembles the displayed search list from separate pieces and posts it through resultLiveData.
 * The pieces are the results, a fixed header, a placed row, feed adverts, footer items and a
 * footer marker. A DiffUtil result against the previously posted list is kept alongside. Callers
 * edit the public lists and flags, then call onDataChanged directly or go through
 * applyRefreshData. applyRefreshData uses the refreshing and pendingRefresh flags so that only one
 * rebuild runs at a time, with a single follow-up run for requests that arrived meanwhile.
 */
package com.cyvaza.libs.search.v2.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil

import com.cyvaza.libs.framework.advert.beans.JYFAdvert
import com.cyvaza.libs.search.v2.bean.SearchResultBean

import syvelio.mage.log.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class JYSearchViewModel : ViewModel() {

    /**
     * 头部数据
     */
    var headerBean: SearchResultBean? = null

    /**
     * 广告数据
     */
    var advertBean: SearchResultBean? = null

    /**
     * 空数据标志
     */
    var showEmpty: Boolean = false

    /**
     * footer底部数据显示
     */
    var showFooter: Boolean = false

    /**
     * Diff计算结果
     */
    var diffResult: DiffUtil.DiffResult? = null

    /**
     * 底部Loading标志
     */
    var loading: Boolean = false

    /**
     * Volatile because it is written from a Default-dispatcher coroutine and read by whichever
     * thread calls applyRefreshData.
     */
    @Volatile
    private var pendingRefresh = false

    @Volatile
    private var refreshing = false

    /**
     * Holds the last posted list, which onDataChanged also uses as the old side of the diff.
     */
    val resultLiveData=MutableLiveData<List<SearchResultBean>>()

    /**
     * 搜索结果
     */
    val results: MutableList<SearchResultBean> = mutableListOf()

    /**
     * Footer底部
     */
    val footerItems: MutableList<SearchResultBean> = mutableListOf()

    /**
     * 广告离散结果
     */
    val adverts: MutableList<JYFAdvert> = mutableListOf()


    /**
     * 是否展示固定Header
     */
    var headerVisible: Boolean = true

    /**
     * 数据更新了，需要主动调用该方法，通知刷新
     */
    fun onDataChanged(): Job {

        // A fresh list is built each time, so the previously posted list stays unchanged and can
        // serve as the old side of the diff.
        return viewModelScope.launch {
            // 创建新列表
            val newList = mutableListOf<SearchResultBean>()


            if (results.isNotEmpty()) {
                // 全量复制列表
                newList.addAll(results)

                // 添加固定头部
                if (results[0].rankPosition != 2) {
                    // 头部
                    headerBean?.run {
                        if (headerVisible) newList.add(0, this)
                    }
                }

                // 重新计算广告的位置
                if (!loading) { // 加载过程中不显示广告
                    // 有头部的情况下，广告需要向右平移一个坑
                    advertBean?.run {
                        // The bound is checked against a size that already counts the header, so
                        // the insert index never passes the end. For example, with distance 3 and
                        // a visible header, the row lands at index 4, after the header and three
                        // results.
                        if (!this.isHighlighted && this.distance < newList.size) {
                            if (headerBean != null) {
                                // 固定头部可见，需要重置广告的位置
                                if (headerVisible) {
                                    newList.add(this.distance + 1, this)
                                } else {
                                    // 固定头部不可见，需要重置广告的位置
                                    newList.add(this.distance, this)
                                }
                            } else {
                                // 只重置广告的位置
                                newList.add(this.distance, this)
                            }
                        }
                    }

                    // 新增信息流广告
                    adverts.asFlow()
                            .filter { it.index < newList.size }  // 过滤无效数据
                            .map {
                                // 转换数据结构
                                val searchResultBean = SearchResultBean()

                                searchResultBean.rankPosition = 6  // 设置条目类型
                                searchResultBean.isAd = true
                                searchResultBean.advert = it
                                // Rows from this ad server get rank 8 instead of 6.
                                if (it.ad_server == "sdk_chuanshanjia") {
                                    // 穿山甲信息流类型
                                    searchResultBean.rankPosition = 8
                                }
                                searchResultBean
                            }
                            .collect {
                                newList.add(it.advert.index, it)
                            }
                }

            } else {
                // 没有任何数据，且不是加载更多的情况下，显示空页面
                if (showEmpty && !loading) {
                    // 创建一个空布局占位
                    val item = SearchResultBean()
                    item.rankPosition = 2
                    item.visible = false
                    newList.add(item)
                }
            }

            // 底部条目
            newList.addAll(footerItems)

            // footer
            if (showFooter) {
                val footerItem = SearchResultBean()
                footerItem.rankPosition = 5
                newList.add(footerItem)
            }

            // 设置所有人的加载状态
            for (it in newList) {
                it.isMatchMode = editMode
                it.isHighlighted = loading
            }

            // 计算与原列表的差异
            resultLiveData.value?.run {
                diffResult = DiffUtil.calculateDiff(JYSearchDiffCallback(this, newList), false)
            }

            // 更新
            resultLiveData.postValue(newList)

        }
    }


    fun applyRefreshData() {
        // While a rebuild runs, a request only sets the pending flag. The running coroutine reruns
        // once after it finishes.
        if (refreshing) {
            Logger.log("搜索列表：等待下次刷新数据")
            pendingRefresh = true
            return
        }
        // Here join waits for the rebuild job, so refreshing stays true for its whole run.
        viewModelScope.launch(Dispatchers.Default) {
            pendingRefresh = false
            refreshing = true
            Logger.log("搜索列表：开始刷新数据")
            onDataChanged().join()
            refreshing = false
            Logger.log("搜索列表：数据刷新结束")
            // The flag is cleared here, so any call during the pause starts a new refresh at once.
            // Only requests made during the rebuild trigger the rerun.
            delay(500)
            if (pendingRefresh) {
                Logger.log("搜索列表：有待刷新数据")
                applyRefreshData()
            }
        }
    }


    /** The list's edit mode (the rows' check boxes), which each row takes on the next change. */
    private var editMode = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun setEmpty(empty: Boolean) {
        showEmpty = empty
    }

    /** The fragments' names: the search rows, the "你在找TA" rows and the list's live data. */
    fun getDataList(): MutableList<SearchResultBean> = results

    /**
     * getExtraItems and getSubResults both return footerItems. getDataList, getMainResults and
     * getResultList all return the same results list.
     */
    fun getExtraItems(): MutableList<SearchResultBean> = footerItems

    fun getMainResults(): MutableList<SearchResultBean> = results

    fun getResultList(): MutableList<SearchResultBean> = results

    fun getSubResults(): MutableList<SearchResultBean> = footerItems

    fun getLiveData(): MutableLiveData<List<SearchResultBean>> = resultLiveData

    /**
     * Starts a rebuild at once without the refreshing guard, unlike refresh.
     */
    fun notifyDataChanged() = onDataChanged()

    fun refresh() = applyRefreshData()

    /**
     * A first-row advert (rank 9) becomes the fixed header; any other single row (the tag row,
     * rank 1) the row placed at its distance.
     */
    fun addItem(item: SearchResultBean) {
        if (item.rankPosition == 9) {
            headerBean = item
        } else {
            // Any rank other than 9 replaces the previous advertBean.
            advertBean = item
        }
    }

    /**
     * Also moves advertBean, which sits one slot further right while the header is shown.
     */
    fun setFirstItemAdShowing(showing: Boolean) {
        headerVisible = showing
    }
}
