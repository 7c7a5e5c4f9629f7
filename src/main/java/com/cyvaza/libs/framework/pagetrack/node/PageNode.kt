/*
 * Holds the latest page id, among the ids a subclass lists, that updatePageId received.
 * onPageChanged lets subclasses react to it.
 */
package com.cyvaza.libs.framework.pagetrack.node

abstract class PageNode {
    var pageId = ""
        private set

    /**
     * 负责监听这些页面
     */
    abstract fun getPageIds(): List<String>

    fun updatePageId(pageId: String) {
        if (getPageIds().contains(pageId)) {
            this.pageId = pageId

            onPageChanged()
        }
    }

    /**
     * 入口页面发生唉变化
     */
    open fun onPageChanged() {}

    /**
     * 页面退出通知
     */
    fun onPageExit(pageId: String) {

    }
}
