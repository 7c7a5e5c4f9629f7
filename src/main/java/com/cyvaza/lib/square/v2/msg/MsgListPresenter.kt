/*
 * Sends one page request for the message list and converts the server's answer into MsgListView
 * callbacks. All failure callbacks go to showLoadError, and a bare result code goes to
 * showNoMoreMessage. A data payload is parsed into SquareMessage objects plus the next lastId and
 * startTime, and an absent or empty list counts as "no more". Refresh and load-more indicators are
 * stopped when the request finishes, whatever the outcome.
 */
package com.cyvaza.lib.square.v2.msg

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMessageParser
import com.cyvaza.lib.square.v2.dynamicmain.model.SquareMessage
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback

import syvelio.mage.utils.JsonUtil

import org.json.JSONObject

/**
 * The view receives all results, and the activity passed to requestMsgList is kept for ending the
 * refresh and load-more indicators.
 */
class MsgListPresenter(private var view: MsgListView) {

    private var activity: MomentMsgActivity? = null

    fun requestMsgList(activity: MomentMsgActivity, lastId: String, startTime:Long) {
        this.activity = activity
        // The request is bound to the activity. It sends pagesize 10, which matches the adapter's
        // PageConfig, along with the cursor the caller passed in.
        RequestFactory.postWithAgent()
            .bind(activity)
            .setRequestDesc("动态消息列表")
            .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/msgList?")
            .addParam("lastId", lastId)
            .addParam("pagesize", "10")
            .addParam("start_time", startTime.toString())
            .addParam("token", LoginCache.getTokenValue())
            .send(object : ResponseCallback() {
                override fun showToast(defaultMessage: String) {
                    view.showLoadError(defaultMessage)
                }

                override fun showFailure(defaultMessage: String) {
                    view.showLoadError(defaultMessage)
                }

                override fun showError(defaultMessage: String) {
                    view.showLoadError(defaultMessage)
                }

                // Only a non-null payload is parsed. A null payload produces no view callback, and
                // only onFinish runs.
                override fun onResultData(code: Int, msg: String?, data: JSONObject?, extra: JSONObject?) {
                    if (data != null) {
                        parseMsgList(data)
                    }
                }

                // A result code without usable data is shown to the user as "no more messages".
                override fun onResultCode(code: Int, message: String, data: JSONObject?, extra: Int) {
                    view.showNoMoreMessage(message)
                }

                // This runs after every outcome, so the spinner and the load-more footer always
                // stop.
                override fun onFinish() {
                    super.onFinish()
                    activity.finishRefresh()
                    activity.finishLoadMore()
                }
            })

    }


    /**
     * Reads the cursor first, so showMsgList receives lastId and startTime together with the
     * items. For example, a response with three list entries yields three parsed messages and the
     * new cursor.
     */
    private fun parseMsgList(data: JSONObject) {

        // 解析出lastId
        val lastId = JsonUtil.getString("lastId", data)

        // 解析出startTime
        val startTime = JsonUtil.getLong("startTime", data)

        // 检测LIST数据
        if (data.has("list")) {
            val msgList = ArrayList<SquareMessage>()

            // 解析出list
            val listJson = JsonUtil.getJSONArray(data, "list")

            // An empty page is reported as "no more" rather than passed to showMsgList, so the
            // stored cursor stays as it was.
            if (listJson == null || listJson.length() == 0) {
                view.showNoMoreMessage("没有更多消息")
                return
            }

            // 解析出LIST
            for (sj in 0 until listJson.length()) {
                val itemJson = listJson.getJSONObject(sj)
                // 创建实例
                msgList.add(DynamicMessageParser.parseMessage(itemJson))
            }

            // 将数据回传给view
            view.showMsgList(msgList, lastId, startTime)

        } else {
            view.showNoMoreMessage("没有更多消息")
        }


    }

}
