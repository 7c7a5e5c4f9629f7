/*
 * Fetches one page of a user's moment feed from the selfDynamic endpoint and feeds it into the
 * shared MyMomentListCache and the OtherMomentListView. loadMyMoments records the fragment and
 * refresh mode, then posts the cache's paging cursor. The response callback hands data to
 * handleMomentList, which writes the returned cursor back into the cache before parsing, so each
 * call continues where the last one stopped. Error callbacks show a full-page state when the cache
 * is empty and a short message otherwise.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter

import syvelio.mage.json.JsonUtil
import com.cyvaza.lib.square.v2.dynamicmain.cache.MyMomentListCache
import com.cyvaza.lib.square.v2.dynamicmain.callback.OtherMomentListView
import com.cyvaza.lib.square.v2.dynamicmain.fragment.MyMomentFragment
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.store.LocationStore
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

class MyMomentPresenter(private var behavior: OtherMomentListView) {

    /**
     * Kept so handleMomentList, which runs later from the callback, can mark the fragment as
     * having no more pages; it is null until the first loadMyMoments call.
     */
    private var fragment: MyMomentFragment? = null
    /**
     * Holds the mode of the most recent loadMyMoments call; if a second call starts before the
     * first response arrives, the first response is handled in the second call's mode.
     */
    private var refresh = true

    /**
     * 获取动态列表
     */
    fun loadMyMoments(fragment: MyMomentFragment, toUid: String, isRefresh: Boolean, pageId: String, videoId: String?) {
        // Stays empty when reading or encoding the location throws, so the request still goes out
        // with an empty loc.
        var locStr = ""
        try {
            val nearByPoint = LocationStore.loadLocation()
            val jsonObject = JSONObject()
            jsonObject.put("lat", nearByPoint.latitude)
            jsonObject.put("lng", nearByPoint.longitude)
            // Produces a string such as {"lat":30.5,"lng":114.3}, which is sent as loc.
            locStr = jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.fragment = fragment
        refresh = isRefresh

        RequestFactory
                .postWithAgent()
                .withFragment(fragment)
                .withTag("获取我的缘分圈列表")
                .withUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/selfDynamic?")
                .addParam("touid", toUid)
                .addParam("lastId", MyMomentListCache.getInstance().lastId)
                .addParam("start_time", MyMomentListCache.getInstance().lastTime.toString() + "")
                .addParam("pagesize", "10")
                .addParam("loc", locStr)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page_id", pageId)
                .addParam("", PageTracker.getSpmSource().getPageId("chat"))
                .addParam("", videoId ?: "")
                .withCallbackLogged(object : ResponseCallback() {
                    // Chooses the indicator from the isRefresh argument captured for this request,
                    // not from the shared refresh field.
                    override fun onStart() {
                        super.onStart()
                        if (isRefresh) {
                            fragment.startRefresh()
                        } else {
                            fragment.startLoadMore()
                        }
                    }

                    // With nothing cached there is no list to keep, so a full-page network error
                    // is shown; otherwise the list stays and only msg appears.
                    override fun showToast(msg: String?) {
                        if (MyMomentListCache.getInstance().count == 0) {
                            behavior.showNetError()
                        } else {
                            fragment.showMessage(msg, 0)
                        }
                    }

                    // Same rule as showToast, except that an empty cache shows the empty state.
                    override fun showError(msg: String?) {
                        if (MyMomentListCache.getInstance().count == 0) {
                            behavior.showEmpty()
                        } else {
                            fragment.showMessage(msg, 0)
                        }
                    }

                    override fun showFailure(msg: String?) {
                        if (MyMomentListCache.getInstance().count == 0) {
                            behavior.showEmpty()
                        } else {
                            fragment.showMessage(msg, 0)
                        }
                    }

                    // Uses the same empty-cache rule as showError; code, data and errMethod are
                    // not read.
                    override fun onResultCode(code: Int, msg: String?, data: JSONObject?, errMethod: Int) {
                        if (MyMomentListCache.getInstance().count == 0) {
                            behavior.showEmpty()
                        } else {
                            fragment.showMessage(msg, 0)
                        }
                    }

                    // Null data is ignored, so neither the cache nor the view changes.
                    override fun onResultData(code: Int, msg: String?, data: JSONObject?, jsonExt: JSONObject?) {
                        if (data != null) {
                            handleMomentList(data)
                        }
                    }
                })
    }

    /**
     * 处理动态数据
     */
    private fun handleMomentList(data: JSONObject) {
        // The cursor is saved before the list key is checked, so it advances even when the
        // response carries no list.
        val lastId = JsonUtil.getString("lastId", data)
        val lastTime = JsonUtil.getLong("startTime", data)

        MyMomentListCache.getInstance().lastId = lastId
        MyMomentListCache.getInstance().lastTime = lastTime

        if (data.has("list")) {

            var list = ArrayList<NSquareDynamicModel>()
            val itemArray = JsonUtil.getJsonArray(data, "list")
            // Returns before the cache is cleared, so on a refresh the previously cached items
            // remain.
            if (itemArray == null || itemArray.length() == 0) {
                behavior.showEmpty()
                return
            }

            //解析动态列表
            for (i in 0 until itemArray.length()) {
                val dynamicJsn = itemArray.getJSONObject(i)
                // getJSONObject throws if an element is not an object, which ends the handler with
                // the cursor already advanced.
                val dynamic = SquareDynamicParser.parseDynamic(dynamicJsn)
                list.add(dynamic)
            }

            //如果是刷新，先清空本地列表
            if (refresh) {
                // Runs only after the whole page has parsed.
                MyMomentListCache.getInstance().clearPending()
            }
            //解析出来数据数量大于0，才做列表更新，否则，设为已经没有数据
            if (list.size == 0) {
                if (refresh) {
                    behavior.showEmpty()
                    return
                } else {
                    fragment?.setNoMore(true)
                    MyMomentListCache.getInstance().setHasMore(false)
                }
            } else {
                // For example, a refresh returning 10 items first clears pending entries and then
                // passes those 10 to replaceList.
                MyMomentListCache.getInstance().replaceList(list)
            }

            //展示动态列表
            behavior.showMomentList(list)

        }

    }

}
