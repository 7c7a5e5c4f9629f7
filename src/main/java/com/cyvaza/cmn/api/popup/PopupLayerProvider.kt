package com.cyvaza.cmn.api.popup

import android.content.Context
import androidx.annotation.StringRes
import com.cyvaza.sdk.spi.template.IProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * 弹窗式样的接口
 */
interface PopupLayerProvider : IProvider {

    /**
     * 通过 StringRes 的方式弹出，成功提示
     *
     */
    fun showResMessage(context: Context, @StringRes resId: Int)


    /**
     * 通过 String 的方式弹出，成功提示
     *
     */
    fun showMessage(context: Context, msg: String)

    /**
     * 弹窗
     *
     * @param popName 弹窗名
     * @param elementName 对应谁的分析
     */
    fun showPopup(context: Context, json: JSONObject, popName: String, elementName: String, arvs: JSONArray)

    /**
     * 通过 StringRes 的方式弹出，错误提示
     *
     */
    fun showResError(context: Context, @StringRes resId: Int)


    /**
     * 通过 String 的方式弹出，错误提示
     *
     */
    fun showError(context: Context, msg: String)

    /**
     * 通过 String 的方式弹出，警告提示
     *
     */
    fun showWarning(context: Context, msg: String)

    /**
     * 通过 String 的方式弹出，警告提示
     *
     */
    fun showHint(context: Context, msg: String)

    /**
     * 短时提示
     */
    fun showShort(context: Context, msg: String)

    /**
     * 长时提示
     */
    fun showLong(context: Context, msg: String)
}
