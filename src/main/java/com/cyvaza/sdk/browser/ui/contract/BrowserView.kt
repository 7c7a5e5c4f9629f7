package com.cyvaza.sdk.browser.ui.contract

import android.content.Context

/**
 * 视图层。
 */
interface BrowserView {

    /**
     * Nullable, so callers check before use.
     */
    fun getContext(): Context?

    fun runOnUi(runnable: Runnable)

    fun runOnUiThread(runnable: Runnable) = runOnUi(runnable)

    fun showData(o: Any)

    /**
     * Unlike showData, both the payload and the tag may be null, and implementations must accept
     * that.
     */
    fun showDataWithTag(o: Any?, tag: String?)

    /**
     * 显示错误。
     */
    fun showError(str: String)

    // 开始加载。
    fun onLoadStart()

    // 结束加载。
    fun onLoadFinish()

    // 页面失败
    fun onPageError()

    // 是否加载网址中。
    fun isLoading(): Boolean
    /** The page's history: the containers answer isLoading with canGoBack and go back in onLoadStart. */
    fun canGoBack(): Boolean = isLoading()
    fun goBack() = onLoadStart()

    // 重载网页。
    fun reload()

    /**
     * 加载网址。
     */
    fun loadUrl(url: String)

    /**
     * 获取URL。
     */
    fun getUrl(): String?

    // 隐藏转圈。
    fun hideLoading()

    fun removeAllViews()

    fun registerActions()
}
