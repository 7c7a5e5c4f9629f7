/*
 * Runs a sign-in reward screen over HTTP through the SigninView given to the constructor, which is
 * the only place results are reported. requestSigninList fetches the check-in records and passes
 * them to parseSigninList, which builds SigninAward items. requestAward claims the reward, and
 * requestRoomRecommendList fetches recommended rooms. Each request is bound to the fragment passed
 * in. Server failures, errors and parse exceptions for the list and award requests go to the
 * matching error callback.
 */
package com.cyvaza.common.live.sdk.jy.ui.livesignin.presenter

import androidx.fragment.app.Fragment

import syvelio.mage.json.JsonUtil

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp
import com.cyvaza.common.live.sdk.jy.ui.framework.callback.RoomListListener
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo
import com.cyvaza.common.live.sdk.jy.ui.livesignin.bean.SigninAward
import com.cyvaza.common.live.sdk.jy.ui.livesignin.behavior.SigninView

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * 描    述：【Android】签到领奖Presenter
 */
class SigninPresenter(signinBehavior: SigninView) {
    val taskListUrl = "hylive/promotion/checkin/task_list"
    val awardUrl = "hylive/promotion/checkin/get_award"
    private var view: SigninView

    init {
        view = signinBehavior
    }

    /**
     * 获取签到页
     */
    fun requestSigninList(fragment: Fragment) {
        LiveHttp.newRequest(taskListUrl)
        .bindFragment(fragment).setRequestDesc("签到列表")
            .send(object: ApiCallback() {
                override fun onSuccess(liveRequest: ApiRequest, data: JSONObject) {
                    // todayNum is treated as the 1-based position of today's entry in
                    // checkinRecord, as parseSigninList shows. todayIsCheckin is only passed
                    // through to the view.
                    val todayIsCheckin = JsonUtil.getInt("todayIsCheckin", data)
                    val todayNum = JsonUtil.getInt("todayNum", data)
                    try {
                        val array = JsonUtil.getJSONArray(data, "checkinRecord")
                        parseSigninList(array, todayNum, todayIsCheckin)
                    } catch (e: Exception) {
                        // An exception while reading the array reports an empty message, not a
                        // message from the server.
                        view.onSigninListError("")
                    }
                }

                override fun onOrderSource(orderSource: String) {
                    super.onOrderSource(orderSource)
                }

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    view.onSigninListError(message)
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    view.onSigninListError(msg)
                }
            })
    }

    /**
     * Records are parsed in order, so list index i matches record i. A null array triggers no
     * callback at all, so the view receives neither a list nor an error.
     */
    fun parseSigninList(array: JSONArray?, todayNum: Int, todayIsCheckin: Int) {
        if (array != null) {
            val beanList = ArrayList<SigninAward>()
            try {
                val length = array.length()
                for (i in 0 until length) {
                    val jsonObject = array.getJSONObject(i)
                    // Example: with todayNum 3, only index 2 (the third record) is flagged as
                    // today. A todayNum of 0, or one larger than the array length, flags no
                    // record.
                    val award = SigninAward().apply {
                        setStatus(JsonUtil.getInt("status", jsonObject))
                        setAwardName(JsonUtil.getString("awardName", jsonObject))
                        setAwardPic(JsonUtil.getString("awardPic", jsonObject))
                        setGetInfo(JsonUtil.getString("getInfo", jsonObject))
                        setGetSuccInfo(JsonUtil.getString("getSuccInfo", jsonObject))
                        // 标记今天对应的签到项
                        setToday(todayNum - 1 == i)
                    }
                    beanList.add(award)
                }
                // The view is called only after every record has parsed. A single bad entry throws
                // away the whole list and reports an empty error message.
                view.onSigninListLoaded(beanList, todayNum, todayIsCheckin)
            } catch (e: Exception) {
                view.onSigninListError("")
            }
        }
    }

    /**
     * 领奖
     */
    fun requestAward(fragment: Fragment) {
        LiveHttp.newRequest(awardUrl)
            .bindFragment(fragment).setRequestDesc("签到获取奖励")
            .send(object: ApiCallback() {
                override fun onSuccess(liveRequest: ApiRequest, data: JSONObject) {
                    // The response body is ignored, and the success callback alone signals that
                    // the claim went through.
                    view.onAwardSuccess()
                }

                override fun onOrderSource(orderSource: String) {
                    super.onOrderSource(orderSource)
                }

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    view.onAwardError(message)
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    view.onAwardError(msg)
                }
            })
    }

    /**
     * 获取推荐房间列表
     */
    fun requestRoomRecommendList(fragment: Fragment) {
        // Sends channel 1, an empty tagId and size 3. RoomListListener turns the response into
        // room info, and only its success path reaches the view here.
        LiveHttp.newRequest("hylive/room_live_tj_list")
            .bindFragment(fragment).setRequestDesc("直播间右侧推荐列表(签到)")
            .addParam("channel", "1")
            .addParam("tagId", "")
            .addParam("size", "3")
            .send(object : RoomListListener() {
                override fun onRoomListReceived(roomInfoList: ArrayList<JYLiveRoomInfo>) {
                    view.onRoomListLoaded(roomInfoList)
                }
            })
    }
}
