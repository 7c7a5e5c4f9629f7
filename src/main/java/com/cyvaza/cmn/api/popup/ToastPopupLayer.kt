package com.cyvaza.cmn.api.popup

import android.content.Context
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject

/**
 * 用系统 Toast 实现的弹窗层，登记在 META-INF/services 中，由 ProviderHub.getPopupLayer() 取得
 */
class ToastPopupLayer : PopupLayerProvider {

    override fun showResMessage(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(context: Context, msg: String) {
        showShort(context, msg)
    }

    /**
     * The popup shows the "text" of its json.
     */
    override fun showPopup(context: Context, json: JSONObject, popName: String, elementName: String, arvs: JSONArray) {
        showShort(context, json.optString("text"))
    }

    override fun showResError(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    override fun showError(context: Context, msg: String) {
        showLong(context, msg)
    }

    override fun showWarning(context: Context, msg: String) {
        showLong(context, msg)
    }

    override fun showHint(context: Context, msg: String) {
        showShort(context, msg)
    }

    override fun showShort(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLong(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
