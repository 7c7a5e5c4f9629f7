/*
 * Fetches one page of a moment's comments and turns it into comment rows for the
 * CommentListCallback. loadComments posts the did, a fixed page size of 10, the lastId and
 * startTime cursor from the previous page, the sort type, location and token. Every completed
 * request hides loading and ends the fragment's refresh. parseComments makes one viewType 1 row
 * per comment and appends an end-of-list prompt when the returned lastId is empty, then passes the
 * rows and the new cursor on. Any non-success path only toasts the message.
 */
package com.cyvaza.lib.square.v2.momentdetail.comment

import android.widget.Toast
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMessageParser
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment
import com.cyvaza.lib.square.v2.momentdetail.behavior.CommentListCallback
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.store.LocationStore
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import syvelio.mage.utils.JsonUtil
import syvelio.mage.utils.StringUtil2
import org.json.JSONObject

/**
 * 广场动态详情评论列表请求
 * api : Api/Dynamic/trendsComments?
 */
class MomentDetailRequest(private val behavior: CommentListCallback) {

    /**
     * Set on each loadComments call; the callbacks use their own captured fragment.
     */
    private var fragment: MomentDetailFragment? = null

    companion object {

        const val TYPE_FIRST = "1"
        const val TYPE_SECOND = "2"
    }


    /**
     * 获取动态评论列表
     * @param did：动态id
     * @param lastId：上一次评论列表请求获得的lastId
     * @param startTime：上一次评论列表请求获得的startTime
     */
    fun loadComments(fragment: MomentDetailFragment, did: String, lastId: String, startTime: Long) {
        // Defaults sort_type to an empty string.
        loadComments(fragment, did, lastId, startTime, "")
    }

    /**
     * 分页获取动态评论列表
     * @param did：动态id
     * @param lastId：上一次评论列表请求获得的lastId
     * @param startTime：上一次评论列表请求获得的startTime
     * @param type: 请求的排序类型
     */
    fun loadComments(fragment: MomentDetailFragment, did: String, lastId: String, startTime: Long, type: String) {

        this.fragment = fragment

        // A failure reading the stored location leaves loc empty, and the page is still requested.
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
            .withTag("动态详情评论列表")
            .url(ApiUrls.NAPI_HOST + "Api/Dynamic/trendsComments?")
            .addParam("did", did)
            .addParam("pagesize", 10.toString())
            .addParam("start_time", startTime.toString())
            .addParam("lastId", lastId)
            .addParam("sort_type", type)
            .addParam("loc", locationJSON)
            .addParam("token", LoginCache.getToken())
            .withCallbackLogged(object : ResponseCallback() {

                override fun onFinish() {
                    super.onFinish()
                    fragment.hideLoading()
                    fragment.finishRefresh()
                }

                override fun showToast(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showFailure(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showError(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultCode(requestCode: Int, msg: String?, data: JSONObject?, code: Int) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultData(requestCode: Int, msg: String?, data: JSONObject?, userdata: JSONObject?) {
                    // A success without data leaves onCommentsLoaded uncalled.
                    if (data != null) {
                        parseComments(data)
                    }
                }

            })
    }

    /**
     * 解析动态评论列表
     */
    private fun parseComments(json: JSONObject) {

        // The cursor is read before the list, so it is passed back even when the page has no list.
        val lastId = JsonUtil.getString("lastId", json)
        val startTime = JsonUtil.getLong("startTime", json)
        val viewModelList = arrayListOf<DynamicMainState>()

        // 解析评论列表
        if (json.has("list")) {
            val comments = JsonUtil.getJsonArray(json, "list")
            for (i in 0 until comments.length()) {
                val item = comments.getJSONObject(i)
                val comment = DynamicMessageParser.parseComment(item)

                val model = DynamicMainState()
                model.viewType = 1
                model.commentModel = comment
                viewModelList.add(model)
            }
        }

        // 添加没有更多点评的提示
        if (StringUtil2.isEmpty(lastId)) {
            val prompt = DynamicMainState()
            prompt.viewType = 2
            prompt.message = "已展示全部评论"
            viewModelList.add(prompt)
        }

        // 回调，告知已经加载完成评论列表
        behavior.onCommentsLoaded(viewModelList, lastId, startTime)
    }


}
