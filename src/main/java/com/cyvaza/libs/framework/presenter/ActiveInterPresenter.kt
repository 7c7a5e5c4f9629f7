/*
 * Posts the current login token to the active-inter endpoint and stores the returned desc text and
 * send flag in LoveEncourageStore. Nothing is returned to the caller, so other code reads the
 * result from the store after the response arrives. The result-code, toast, network-error and
 * failure-code hooks are all empty, so this class adds no handling when the request does not
 * succeed.
 */
package com.cyvaza.libs.framework.presenter

import android.content.Context
import syvelio.mage.utils.JsonUtil
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.store.LoveEncourageStore
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

/**
 * 爱的鼓励
 */
class ActiveInterPresenter {

    fun requestActiveInter(context: Context) {
        RequestFactory.postWithAgent()
                .withContext(context)
                .url(ApiUrls.NAPI_HOST + "Api/Msg/getActiveInter?")
                .debugTag("爱的鼓励入口接口")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(object : ResponseCallback() {
                    override fun onResultData(code: Int, message: String, dataJson: JSONObject, originJson: JSONObject) {
                        // Both values are read from the data object, not from the outer response,
                        // and are saved unchanged.
                        var desc = JsonUtil.getString("desc", dataJson)
                        var send = JsonUtil.getBoolean("send", dataJson)
                        LoveEncourageStore.saveLoveEncourageDesc(desc)
                        LoveEncourageStore.setSendLoveEncourage(send)
                    }

                    // These empty overrides mean a non-success result code or a network failure
                    // leaves the stored values as they were.
                    override fun onResultCode(code: Int, message: String, originJson: JSONObject, resultCode: Int) {}

                    override fun showToast(defaultMessage: String) {}

                    override fun showNetError(defaultMessage: String) {}

                    override fun showFailureCode(defaultMessage: String) {}
                })
    }
}
