/*
 * Loads one moment together with its first page of comments, flattens the response into
 * DynamicMainState rows and hands them to the DetailCallback. loadDynamic sends the did, sort
 * type, current location, token and page ids. Every completed request hides the fragment's loading
 * view and ends its refresh. On success parseDynamic either reports a deleted moment and stops, or
 * builds the rows in display order: the moment first, then comments, then an optional
 * empty-comments prompt. Message paths go to the fragment's onCommentChanged, while a non-success
 * result code shows its network error view.
 */
package com.cyvaza.lib.square.v2.momentdetail.comment

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMessageParser
import com.cyvaza.lib.square.v2.dynamicmain.presenter.SquareDynamicParser
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment
import com.cyvaza.lib.square.v2.momentdetail.behavior.DetailCallback
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.store.LocationStore
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import syvelio.mage.utils.JsonUtil
import syvelio.mage.utils.StringUtil2
import org.json.JSONObject

/**
 * 广场动态详情请求，包括从服务器加载动态内容以及评论列表
 * api : Api/Dynamic/trends?
 */
class DynamicDetailRequest(private val behavior: DetailCallback) {

    /**
     * Holds the fragment from the most recent loadDynamic call; the response callbacks use their
     * own captured parameter.
     */
    private var fragment: MomentDetailFragment? = null

    /**
     * 加载动态详情
     * @param did：动态id
     */
    fun loadDynamic(fragment: MomentDetailFragment, did: String, pageId: String, extra: String?) {
        // An empty sort_type is sent when no type is given.
        loadDynamic(fragment, did, "", pageId, extra)
    }

    /**
     * 按排序类型加载动态详情
     * @param did：动态id
     */
    fun loadDynamic(fragment: MomentDetailFragment, did: String, type: String, pageId: String, extra: String?) {

        this.fragment = fragment

        // If reading the stored location throws, loc is sent as an empty string and the request
        // still goes out.
        val locationJSON = try {
            val point = LocationStore.loadLocation()
            val locationJSON = JSONObject()
            locationJSON.put("lat", point.latitude)
            locationJSON.put("lng", point.longitude)
            locationJSON.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        RequestFactory
            .postWithAgent()
            .withFragment(fragment)
            .withTag("")
            .url(ApiUrls.NAPI_HOST + "Api/Dynamic/trends?")
            .addParam("did", did)
            .addParam("sort_type", type)
            .addParam("loc", locationJSON)
            .addParam("token", LoginCache.getToken())
            .addParam("page_id", pageId)
            .addParam("", PageTracker.shared.getNodePageId("chat"))
            .addParam("", extra ?: "")
            .withCallbackLogged(object : ResponseCallback() {

                override fun onFinish() {
                    super.onFinish()
                    fragment.hideLoading()
                    // The detail ends the refresh it answers, as the comments' request does: else
                    // the next refresh (after a comment is sent) cannot start.
                    fragment.finishRefresh()
                }

                override fun showToast(msg: String?) {
                    fragment.onCommentChanged(msg)
                }

                override fun showFailure(msg: String?) {
                    fragment.onCommentChanged(msg)
                }

                override fun showError(msg: String?) {
                    fragment.onCommentChanged(msg)
                }

                // A non-success result code shows the network error view rather than the server
                // message.
                override fun onResultCode(requestCode: Int, msg: String?, data: JSONObject?, code: Int) {
                    fragment.showNetworkError()
                }

                override fun onResultData(requestCode: Int, msg: String?, data: JSONObject?, userdata: JSONObject?) {
                    // A success without a data object leads to no DetailCallback method being
                    // called.
                    if (data != null) {
                        parseDynamic(data)
                    }
                }

            })
    }

    /**
     * 解析动态内容
     */
    private fun parseDynamic(json: JSONObject) {

        // 动态已被删除
        val isDeleted: Boolean = json.has("isDelete") && JsonUtil.getBoolean("isDelete", json)
        // A deleted moment ends parsing here, so onDetailLoaded is not called for it.
        if (isDeleted) {
            behavior.onDynamicDeleted()
            return
        }

        val viewModelList = arrayListOf<DynamicMainState>()

        // 解析动态内容
        var publisher = ""
        // When the response has a moment object, it becomes the first row, with viewType 0.
        if (json.has("moment")) {
            val dynamicJSON = JsonUtil.getJsonObject(json, "moment")
            val dynamic = SquareDynamicParser.parseDynamic(dynamicJSON)
            if (dynamic.content == "") {
                publisher = ""
            }
            val model = DynamicMainState()
            model.viewType = 0
            model.dynamicModel = dynamic
            viewModelList.add(model)
        }

        // 解析动态评论列表
        if (json.has("comments")) {
            // lastId and startTime come from inside the comments object and are the cursor values
            // MomentDetailRequest.loadComments takes for the next page.
            val commentsJson = JsonUtil.getJsonObject(json, "comments")
            val lastId = JsonUtil.getString("lastId", commentsJson)
            val startTime = JsonUtil.getLong("startTime", commentsJson)

            val list = JsonUtil.getJsonArray(commentsJson, "list")
            val hasComments = list != null && list.length() > 0
            val itemSum = list.length()
            for (i in 0 until itemSum) {
                val item = list.getJSONObject(i)
                val comment = DynamicMessageParser.parseComment(item)
                val model = DynamicMainState()
                model.viewType = 1
                model.commentModel = comment
                viewModelList.add(model)
            }

            // 添加暂无评论的提示
            if (StringUtil2.isEmpty(lastId) && !hasComments) {
                val prompt = DynamicMainState()
                prompt.viewType = 2
                prompt.message = "暂时没有评论，快来给$publisher"
                viewModelList.add(prompt)
            }

            // 回调，告知已经加载完成评论列表
            behavior.onDetailLoaded(viewModelList, lastId, startTime)
        } else if (StringUtil2.isEmpty("")) {
            val prompt = DynamicMainState()
            prompt.viewType = 2
            prompt.message = "暂时没有评论，快来给$publisher"
            viewModelList.add(prompt)

            // 回调，告知已经加载完成评论列表
            behavior.onDetailLoaded(viewModelList, "", 0)
        } else {
            // 回调，告知已经加载完成评论列表
            behavior.onDetailLoaded(viewModelList, "", 0)
        }
    }


}
