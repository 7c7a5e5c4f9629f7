/*
 * Requests one page of comments on a moment from the trendsComments endpoint and passes them, with
 * the next cursor, to a VideoCommentView. Unlike the moment presenters it keeps no cache: the
 * caller supplies the cursor on each call and receives the new one through
 * onGetVideoCommentSuccess. Every error path only shows a message on the fragment.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter

import android.text.TextUtils
import syvelio.app.base.template.universal.ABUniversalFragment
import syvelio.mage.json.JsonUtil
import com.cyvaza.lib.square.v2.dynamicmain.callback.VideoCommentView
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMessageParser
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.store.LocationStore
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

class VideoCommentPresenter(private var behavior: VideoCommentView) {

    private var fragment: ABUniversalFragment? = null

    companion object {
        const val TYPE_1 = "1"

        const val TYPE_2 = "2"
    }


    /**
     * 动态详情评论列表请求
     * did {动态id}
     * lastId 非空时按 lastId 与 createTime 分页
     */
    @JvmOverloads
    fun loadComments(fragment: ABUniversalFragment, did: String, lastId: String, createTime: Long, sortType: String = "") {

        // The callbacks below use the captured fragment argument rather than this field.
        this.fragment = fragment

        // An exception while reading the location leaves loc empty rather than stopping the
        // request.
        var locStr = ""
        try {
            val nearByPoint = LocationStore.loadLocation()
            val jsonObject = JSONObject()
            jsonObject.put("lat", nearByPoint.latitude)
            jsonObject.put("lng", nearByPoint.longitude)
            locStr = jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val requestFactory = RequestFactory
                .postWithAgent()
                .withFragment(fragment)
                .withTag("动态详情评论列表")
                .withUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/trendsComments?")
                .addParam("did", did)
                .addParam("pagesize", "10")
        // An empty lastId means the first page, so neither cursor parameter is sent and createTime
        // is ignored; otherwise both are sent, e.g. createTime 12345 becomes start_time "12345".
        if (!TextUtils.isEmpty(lastId)) {
            requestFactory.addParam("lastId", lastId)
            requestFactory.addParam("start_time", createTime.toString())
        }
        // sort_type is sent on every page, as an empty string when the default is used.
        requestFactory
                .addParam("sort_type", sortType)
                .addParam("loc", locStr)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(object : ResponseCallback() {
                    // No loading indicator is started; the view hears only of successful pages.
                    override fun onStart() {
                        super.onStart()
                    }

                    override fun showToast(msg: String?) {
                        fragment.showMessage(msg, 0)
                    }

                    override fun showError(msg: String?) {
                        fragment.showMessage(msg, 0)
                    }

                    override fun showFailure(msg: String?) {
                        fragment.showMessage(msg, 0)
                    }

                    // code, data and errMethod are ignored; only msg is shown, as on every other
                    // error path.
                    override fun onResultCode(code: Int, msg: String?, data: JSONObject?, errMethod: Int) {
                        fragment.showMessage(msg, 0)
                    }

                    // Null data ends the request without calling the view.
                    override fun onResultData(code: Int, msg: String?, data: JSONObject?, jsonExt: JSONObject?) {
                        if (data != null) {
                            handleCommentList(data)
                        }
                    }
                })
    }

    /**
     * 处理评论列表
     */
    private fun handleCommentList(data: JSONObject) {
        // The caller passes these back as lastId and createTime to load the next page.
        val lastId = JsonUtil.getString("lastId", data)
        val lastTime = JsonUtil.getLong("startTime", data)

        val list = ArrayList<MomentCommentModel>()

        // Without a list key, the view still gets an empty list along with the cursor.
        if (data.has("list")) {
            //解析评论列表
            val itemArray = JsonUtil.getJsonArray(data, "list")
            for (i in 0 until itemArray.length()) {
                val dynamicJsn = itemArray.getJSONObject(i)
                // getJSONObject throws for a non-object element, and the view is then not called.
                val dynamic = DynamicMessageParser.parseComment(dynamicJsn)
                list.add(dynamic)
            }
        }

        behavior.onGetVideoCommentSuccess(list, lastId, lastTime)

    }


}
