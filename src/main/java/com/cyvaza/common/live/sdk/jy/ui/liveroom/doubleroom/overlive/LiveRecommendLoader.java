/*
 * Requests recommended live rooms from the same endpoint in two contexts: beside a running live
 * room, bound to a Fragment, and after a live ends, bound to an Activity and asking for four
 * rooms. Both normalize tagId and channel the same way and send a distinct position code. Both
 * hand the returned room list to the caller's OnRecommendLoadedListener.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.framework.listener.RoomListListener;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;

import java.util.ArrayList;

public class LiveRecommendLoader {
    
    /**
     * Position codes sent with each request: "1" for the in-room list and "2" for the end-of-live
     * list.
     */
    public final String fragmentPosition = "1";
    public final String activityPosition = "2";
    
    /**
     * 加载直播间右侧推荐列表
     */
    public void loadRecommendForFragment(Fragment fragment,
                                         String channel,
                                         String roomId,
                                         String tagId,
                                         String orderSource,
                                         OnRecommendLoadedListener callback) {
        
        // TextUtils.isEmpty treats null as empty, so a null tag is sent as an empty string rather
        // than as null.
        tagId = !TextUtils.isEmpty(tagId) ? tagId : "";
        
        // A channel that StringUtil2 reports empty is sent as "1". The callback is invoked only
        // from onRoomListLoaded, so a failed request never reaches the caller and it must cope
        // with receiving nothing.
        LiveHttp.createRequest("hylive/room_live_tj_list")
                
                .bindFragment(fragment)
                
                .setRequestDesc("直播间右侧推荐列表")
                
                .addParam("channel", StringUtil2.isEmpty(channel) ? "1" : channel)
                
                .addParam("tagId", tagId)
                
                .addParam("roomId", roomId)
                
                .addParam("orderSource", orderSource)
                
                .addParam("position", fragmentPosition)
                
                .send(new RoomListListener() {
                    @Override
                    public void onRoomListLoaded(ArrayList<JYLiveRoomInfo> roomDatas) {
                        callback.onRecommendLoaded(roomDatas);
                    }
                    
                });
    }
    
    /**
     * 加载直播间结束后的推荐列表
     */
    public void loadRecommendForActivity(Activity activity,
                                         String channel,
                                         String roomId,
                                         String tagId,
                                         String orderSource,
                                         OnRecommendLoadedListener callback) {
        
        tagId = !TextUtils.isEmpty(tagId) ? tagId : "";
        
        // Same request as the in-room list, but with size "4" and position "2". The onLoadFailed
        // override only defers to RoomListListener's default, so here too the caller hears nothing
        // on failure.
        LiveHttp.createRequest("hylive/room_live_tj_list")
                
                .bindActivity(activity)
                
                .setRequestDesc("直播结束推荐")
                
                .addParam("channel", StringUtil2.isEmpty(channel) ? "1" : channel)
                
                .addParam("tagId", tagId)
                
                .addParam("roomId", roomId)
                
                .addParam("size", "4")
                
                .addParam("orderSource", orderSource)
                
                .addParam("position", activityPosition)
                
                .send(new RoomListListener() {
                    @Override
                    public void onRoomListLoaded(ArrayList<JYLiveRoomInfo> roomDatas) {
                        callback.onRecommendLoaded(roomDatas);
                    }
                    
                    @Override
                    public void onLoadFailed(String statusMsg) {
                        super.onLoadFailed(statusMsg);
                    }
                    
                });
    }
    
}
