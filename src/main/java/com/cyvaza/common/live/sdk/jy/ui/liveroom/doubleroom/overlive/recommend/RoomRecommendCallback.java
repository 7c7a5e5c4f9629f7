/*
 * Binds the generic BaseCallback to JYLiveRoomInfo items, naming itself as the self-type.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive.recommend;

import syvelio.mage.callback.BaseCallback;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;

public class RoomRecommendCallback extends BaseCallback<JYLiveRoomInfo, RoomRecommendCallback> {}
