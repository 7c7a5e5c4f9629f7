/*
 * Loads one video moment and its first page of comments from the server, then hands the parsed
 * result to the CommentActionListener given at construction. loadDetail stores the fragment and
 * shows its loading state. It then posts a request carrying the moment id, the sort type, the
 * user's location and page ids. The response callback hides loading when the request finishes and
 * routes toasts, errors, failures and result codes to the listener. Data is passed to
 * parseResponse, which builds a DynamicMainState and reports it through onDetailLoaded.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter

import syvelio.mage.utils.JsonUtil
import com.cyvaza.lib.square.v2.dynamicmain.callback.CommentActionListener
import com.cyvaza.lib.square.v2.dynamicmain.fragment.JYVideoDetailFragment
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMessageParser
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.store.LocationStore
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * 视频详情播放页数据请求
 */
class VideoDetailPresenter(private var behavior: CommentActionListener) {
    /**
     * Overwritten by every loadDetail call; here it is only used to show the loading state.
     */
    private var fragment: JYVideoDetailFragment? = null

    fun loadDetail(fragment: JYVideoDetailFragment, did: String, sortType: String) {
        this.fragment = fragment
        this.fragment?.showLoading()
        // If reading the stored location or building the JSON throws, the exception is printed and
        // loc is left empty, so the request is still sent.
        var loc = try {
            val userLocation = LocationStore.loadLocation()
            val object_ = JSONObject()
            object_.put("lat", userLocation.getLatitude())
            object_.put("lng", userLocation.getLongitude())
            object_.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Besides did and sort_type, the request sends a fixed page_id, the entry page id for
        // "chat", the calling fragment's page id as pre_page_id, and the login token.
        RequestFactory.postWithAgent()
                .bind(fragment)
                .setRequestDesc("视频动态详情")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/trends?")
                .addParam("did", did)
                .addParam("sort_type", sortType)
                .addParam("loc", loc)
                .addParam("page_id", "square_2215")
                .addParam("ent_page_id", PageTracker.getInstance().getEntryPageId("chat"))
                .addParam("pre_page_id", fragment.getPageId())
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(object : ResponseCallback() {
                    // Loading is hidden through the fragment parameter passed to this call, not
                    // through the stored field.
                    override fun onFinish() {
                        super.onFinish()
                        fragment.hideLoading()
                    }

                    override fun showToast(str: String?) {
                        behavior.showToast(str)
                    }

                    override fun showError(str: String?) {
                        behavior.onLoadFailed(str)
                    }

                    override fun showFailure(str: String?) {
                        behavior.onLoadFailed(str)
                    }

                    // Any result-code callback is reported to the listener as a load failure that
                    // carries the server's message.
                    override fun onResultCode(code: Int, msg: String?, jsonObject: JSONObject?, leftButtonFunction: Int) {
                        behavior.onLoadFailed(msg)
                    }

                    override fun onResultData(statusCode: Int, msg: String?, data: JSONObject?, mExtraInfo: JSONObject?) {

                        // When data is null, parseResponse is skipped and the listener receives no
                        // onDetailLoaded call for this request.
                        data?.also {
                            parseResponse(data)
                        }
                    }


                })
    }


    /**
     * Both sections are optional. If "moment" is missing, dynamicModel stays unset; if "comments"
     * is missing, commentList stays unset, next_id stays "" and startTime stays 0. Either way
     * onDetailLoaded is always called once at the end. Example: comments {lastId:"123",
     * startTime:456, list:[a,b]} gives a two-item commentList and onDetailLoaded(model, "123",
     * 456).
     */
    private fun parseResponse(obj: JSONObject) {
        val model = DynamicMainState()

        val commentList = ArrayList<MomentCommentModel>()

        var next_id = ""
        var startTime = 0L
        // 先解析动态数据
        if (obj.has("moment")) {
            val articleModel = JsonUtil.getJsonObject(obj, "moment")
            val dynamicModel = SquareDynamicParser.parseDynamic(articleModel!!)
            dynamicModel.flag == "f" // 比较结果未被使用
            model.dynamicModel = dynamicModel
        }

        // 接着解析评论内容
        if (obj.has("comments")) {//评论的数据
            val commentsObj: JSONObject = JsonUtil.getJsonObject(obj, "comments")
            // lastId and startTime are not stored on the model; they go to the listener as
            // separate onDetailLoaded arguments.
            next_id = JsonUtil.getString("lastId", commentsObj)
            startTime = JsonUtil.getLong("startTime", commentsObj)

            val commentData: JSONArray = JsonUtil.getJsonArray(commentsObj, "list")
            // A null list counts as length 0, so the loop is skipped and commentList is set to an
            // empty list.
            val length = commentData?.length() ?: 0

            for (i in 0 until length) {
                val statusObject = commentData.getJSONObject(i)
                val commentModel = DynamicMessageParser.parseDynamicMomentCommentModel(statusObject)
                commentList.add(commentModel)
            }
            model.commentList = commentList
        }
        this.behavior.onDetailLoaded(model, next_id, startTime)

    }


}
