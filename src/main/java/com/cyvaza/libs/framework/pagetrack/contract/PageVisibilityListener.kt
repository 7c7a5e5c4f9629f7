package com.cyvaza.libs.framework.pagetrack.contract

/**
 * desc   : 这个监听用来观察Fragment可见时的回调
 */
interface PageVisibilityListener {

    /**
     * 页面显示
     */
    fun onPageShow()

    /**
     * 页面隐藏
     */
    fun onPageHide()
}
