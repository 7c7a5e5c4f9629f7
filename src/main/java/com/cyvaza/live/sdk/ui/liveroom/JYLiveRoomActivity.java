/*
 * Hosts the live room fragment created by a subclass. It forwards four IM broadcasts to that
 * fragment as protocol messages, sends a local room-enter broadcast, and pauses and resumes a
 * media session with the activity lifecycle. A room switch can come from two places: a "live_1101"
 * JSON message, or a new intent carrying roomId. Both call enterRoom, which fetches room info over
 * HTTP and hands it to the fragment's enterOtherRoom. The back key is routed to the fragment
 * instead of closing the activity.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import syvelio.framework.statusbar.StatusBarUtils;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builders.JumpBuilder;
import syvelio.mage.media.MediaManager;
import syvelio.mage.media.beans.MediaBean;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.callbacks.RoomInfoCallback;

import org.json.JSONObject;

/**
 * Subclasses supply the room fragment and the status bar color and alpha.
 */
public abstract class JYLiveRoomActivity extends BaseActivity {

    /**
     * Set in onCreate; every broadcast and room switch goes through it.
     */
    private JYLiveRoomFragment roomFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建Activity：直播间
        setContentView(R.layout.live_ui_live_room_activity);

        // 修改statusBar颜色
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), getStatusBarAlpha());

        // 创建Fragment：直播间
        roomFragment = createRoomFragment();

        // 添加房间窗口
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, roomFragment)
                .commitAllowingStateLoss();

        // 注册广播：直播间
        registerBroadcasts("com.cyvaza.live.im.msg_custom",
                "com.cyvaza.live.im.chatroom_deleted",
                "com.cyvaza.live.im.kicked_out",
                "com.cyvaza.live.im.force_offline");

        // 发送广播：进入直播间
        Intent intent = new Intent("com.cyvaza.live.room.enter");
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // 屏幕熄屏会话
        mediaSession = MediaManager.create(this);
        // Each media event is reported as a "screen_keep" statistic tagged "live_1101".
        mediaSession.setListener(new MediaManager.OnMediaListener() {
            @Override
            public void onMediaEvent(MediaBean mediaBean) {

                // 统计事件
                LiveSdkManager.getInstance().getEventListener().onEvent(JYLiveRoomActivity.this, "screen_keep", "", "live_1101");

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created in onCreate, so it is set before the first resume.
        mediaSession.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaSession.pause();
    }


    private MediaManager mediaSession;

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        // The parent handles the broadcast first; each action below is then mapped to one protocol
        // message.
        super.onBroadcastReceived(action, intent);

        // IM消息分发
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {

            // 派发IM自定义消息
            roomFragment.dispatchProtocol(LiveMessageParser.parse(intent.getStringExtra("content")));

        } else if ("com.cyvaza.live.im.chatroom_deleted".equals(action)) {

            // 直播派发房间销毁的消息
            roomFragment.dispatchProtocol(LiveMessageParser.createChatRoomDeletedMessage());

        } else if ("com.cyvaza.live.im.kicked_out".equals(action)) {

            // 直播房间，被踢出房间
            roomFragment.dispatchProtocol(LiveMessageParser.createKickedOutMessage());

        } else if ("com.cyvaza.live.im.force_offline".equals(action)) {

            // 强制下线
            JumpBuilder.create("LSDK_Force_Offline").go(JYLiveRoomActivity.this);

            // After the force-offline screen opens, the fragment handles this like a network
            // change, which finishes the activity if room info is missing.
            if (roomFragment != null) {
                roomFragment.handleNetworkChange();
            }

        }

    }

    @Override
    public void onBackPressed() {
        Log.e("****onBackPressed****", "系统返回键");
        // super is not called, so the default finish never happens here; the fragment's
        // requestPermissions finishes only when room info is missing.
        roomFragment.requestPermissions();
    }

    @Override
    public boolean shouldDispatchMessage(JSONObject json) {
        if (json != null) {

            // Returns false for any message whose "go" is "live_1101", whether or not a switch
            // happens, and true for everything else, including null json. For example,
            // {"go":"live_1101","link":{"roomId":"r2"}} while in room r1 as audience switches to
            // r2 and returns false.
            String go = JsonUtils.getString("go", json);
            if (!TextUtils.isEmpty(go)) {
                if ("live_1101".equals(go)) {

                    JSONObject link = JsonUtils.getJSONObject(json, "link");

                    // 获取直播间id
                    String roomID = JsonUtils.getString("roomId", link);
                    String otherParams = JsonUtils.getString("otherParams", link);
                    if (!TextUtils.isEmpty(roomID)) {
                        // Switches only when the target differs from the current room. Before room
                        // info is loaded, nothing happens.
                        if (roomFragment != null && roomFragment.getRoomInfo() != null && !roomFragment.getRoomInfo().getRoom().getRoomId().equals(roomID)) {
                            // An anchor never leaves their own room this way.
                            if (!roomFragment.getRoomInfo().isAnchor()) {
                                // 非主播才切换房间
                                enterRoom(roomID, otherParams);
                            }
                        }
                    }

                    // 该消息已处理
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * The request is bound to this activity, and gzUid is the current SDK user. Only the loaded
     * callback is handled, so a failed request leaves the current room as it is.
     */
    public void enterRoom(String roomID, final String otherParams) {
        ((HttpRequest) HttpRequestBuilder.create("hylive/get_live_roominfo")
                .bind(this)
                .setDescription("获取直播间信息")
                .addParam("roomId", roomID)
                .addParam("gzUid", LiveSdkManager.getInstance().getUserId()))
                .send(new RoomInfoCallback() {
                    @Override
                    public void onRoomInfoLoaded(LiveRoomBean liveRoomBean, JSONObject response) {

                        // 切换到新房间
                        roomFragment.enterOtherRoom(liveRoomBean, otherParams);

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            String roomID = JumpParams.getString("roomId", intent);
            String otherParams = JumpParams.getString("otherParams", intent);
            // setIntent stores the new intent so later getIntent calls see the new room's
            // parameters; without a roomId nothing changes.
            if (!StringUtils.isEmpty(roomID)) {

                // 将新Intent传进去
                setIntent(intent);

                // 房间切换
                enterRoom(roomID, otherParams);

            }
        }

    }


    // ***************************************Override***************************************************


    public abstract JYLiveRoomFragment createRoomFragment();

    /**
     * Passed with the alpha to StatusBarUtils in onCreate.
     */
    public abstract int getStatusBarColor();

    public abstract int getStatusBarAlpha();

}
