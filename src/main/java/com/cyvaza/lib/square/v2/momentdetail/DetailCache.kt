/*
 * Keeps moment-detail list pages in a paged cache that starts at page 0 with 10 items a page. Each
 * append also records the last id and timestamp passed with it. reset rewinds both the page and
 * that pair.
 */
package com.cyvaza.lib.square.v2.momentdetail

import syvelio.mage.data.PagedDataCache
import syvelio.mage.data.config.PageConfig
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState

class DetailCache : PagedDataCache<DynamicMainState, DetailCache>() {

     var lastId: String = ""
     var lastTimestamp: Long = 0L

    override fun createPageConfig(): PageConfig {
        val result = PageConfig()
        result.setStartPage(0)
        result.setPageSize(10)
        return result
    }

    fun appendList(list: ArrayList<DynamicMainState>, lastId: String, lastTimestamp: Long) {
        appendData(list)
        this.lastId = lastId
        this.lastTimestamp = lastTimestamp
    }

    // The detail page reads the cursor and the recommendation page in getter form.
    @JvmName("lastIdOf") fun getLastId(): String = lastId
    fun getLoadTime(): Long = lastTimestamp
    fun getPageIndex(): Int = currentPage
    fun setPageIndex(page: Int) {
        currentPage = page
    }
    fun addData(list: ArrayList<DynamicMainState>, lastId: String, loadTime: Long) {
        appendList(list, lastId, loadTime)
    }

    /**
     * Returns to page 0, matching the configured start page, and clears the stored id and
     * timestamp.
     */
    override fun reset() {
        currentPage = 0
        lastId = ""
        lastTimestamp = 0
    }


}
