/*
 * Sends the one-tap "say hi" request for the match card list and reports the result to the
 * CardStackListener passed in, which may be null so every callback becomes a no-op. On success it
 * records in LoveEncourageStore that encouragement was sent, then tells the listener the stack is
 * empty. A resultCode of 1102 asks the listener to refresh the stack instead. The toast, error and
 * failure callbacks are empty, so those outcomes show nothing to the user.
 */
package com.cyvaza.match.ui.match.card

import syvelio.framework.fragment.MageFragment
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.store.LoveEncourageStore
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import com.cyvaza.match.ui.match.callback.CardStackListener
import org.json.JSONObject

/**
 * 主页匹配--卡片列表--爱的鼓励请求帮助类
 *
 */
class SayHiHelper(private var listener: CardStackListener?) {

    /**
     * 发送爱的鼓励
     */
    fun sayHi(fragment: MageFragment, src: String, pageId: String, eventId: String) {
        // The token is read from LoginCache on each call, and "type" is always sent as "1".
        RequestFactory.postWithAgent()
            .withFragment(fragment)
            .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/sayHi?")
            .setDebugTag("一键发送爱的鼓励接口")
            .addParam("src", src)
            .addParam("page_id", pageId)
            .addParam("eventId", eventId)
            .addParam("type", "1")
            .addParam("token", LoginCache.getTokenValue())
            .withCallbackLogged(object : ResponseCallback() {
                override fun showToast(defaultMessage: String) {

                }

                override fun showError(defaultMessage: String) {

                }

                override fun showFailure(defaultMessage: String) {

                }

                override fun onResultData(code: Int, message: String, dataJson: JSONObject, originJson: JSONObject) {
                    LoveEncourageStore.setSendLoveEncourage(true)
                    listener?.onStackEmpty()
                }

                override fun onResultCode(code: Int, message: String, originJson: JSONObject, resultCode: Int) {
                    // Only resultCode 1102 reaches the listener here; every other value is
                    // ignored.
                    if (resultCode == 1102) {
                        listener?.onStackRefresh()
                    }
                }
            })
    }
}
