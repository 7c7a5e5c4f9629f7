package com.cyvaza.cmn.mvvm.behavior

import org.json.JSONObject

/**
 * UI actions a view model can request; UiBaseViewModel implements each by posting to LiveData.
 */
interface ViewModelCallback {
    /**
     * 提示信息
     */
    fun showToast(message: String)

    /**
     * 设置页面跳转
     */
    fun openGoLink(goLinkData: JSONObject)

    /**
     * 设置进度条
     */
    fun setLoading(flag: Boolean)

    /**
     * 数据 可用于 方式 传递 消息刷新
     */
    fun setStatusCode(code: Int)

    fun setDialogVisible(visible: Boolean)
}
