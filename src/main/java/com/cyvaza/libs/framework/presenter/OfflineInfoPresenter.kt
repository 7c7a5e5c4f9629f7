/*
 * Fetches the love-encouragement gift messages that arrived while the user was offline. Each entry
 * of the response's list array is parsed into a RelationActionBean. The beans are then handed in
 * reverse order to the shared MessageQueueManager. Only the success path does any work, and the
 * other callback hooks are empty.
 */
package com.cyvaza.libs.framework.presenter

import android.content.Context
import syvelio.mage.utils.JsonUtil
import com.cyvaza.libs.framework.beans.relation.RelationActionBean
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.manager.MessageQueueManager
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

class OfflineInfoPresenter {

    fun requestOfflineInfo(context: Context) {
        RequestFactory.postWithAgent()
                .withContext(context)
                .url(ApiUrls.NAPI_HOST + "Api/Msg/getOfflineInfo?")
                .debugTag("获取离线期间，收到的“爱的鼓励”赠送消息")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(object : ResponseCallback() {
                    override fun onResultData(code: Int, message: String, dataJson: JSONObject, originJson: JSONObject) {
                        val actions = ArrayList<RelationActionBean>()
                        val jsonArray = JsonUtil.getJSONArray(dataJson, "list")
                        // An empty array skips the loop, but the empty list is still passed to
                        // setMessages below.
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            // Each element is cast to JSONObject before parsing, so an entry that
                            // is not an object makes the cast throw.
                            actions.add(RelationActionBean.parse(jsonArray.get(i) as JSONObject))
                        }

                        // 反转顺序后交给消息队列
                        actions.reverse()
                        // For example, a list of [A, B, C] reaches the queue as [C, B, A].
                        MessageQueueManager.getInstance().setMessages(actions)
                    }

                    override fun onResultCode(code: Int, message: String, originJson: JSONObject, resultCode: Int) {}

                    override fun showToast(defaultMessage: String) {}

                    override fun showNetError(defaultMessage: String) {}

                    override fun showFailureCode(defaultMessage: String) {}
                })
    }
}
