/*
 * Callbacks through which SigninPresenter reports to a sign-in screen: the parsed sign-in list,
 * the result of claiming an award and the recommended rooms, with separate error callbacks for the
 * list and the award.
 */
package com.cyvaza.common.live.sdk.jy.ui.livesignin.behavior

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo
import com.cyvaza.common.live.sdk.jy.ui.livesignin.bean.SigninAward

import java.util.ArrayList

interface SigninView {
    fun onSigninListLoaded(
        beanList: ArrayList<SigninAward>,
        todayNum: Int,
        todayIsCheckin: Int
    )

    fun onSigninListError(errorMsg: String?)
    fun onAwardSuccess()
    fun onAwardError(errorMsg: String?)
    fun onRoomListLoaded(roomInfoList: ArrayList<JYLiveRoomInfo>)
}
