/*
 * Hosts a live-room fragment supplied by a subclass and routes outside events into it. onCreate
 * sets the layout, status bar and fragment, then listens for custom IM messages, room deletion and
 * kick-out broadcasts. It also announces the room entry locally and prepares media playback, which
 * then follows onResume and onPause. Broadcasts, new intents and jump JSON all end in fragment or
 * presenter calls such as handleUserListMessage and switchRoom. The presenter's current room id
 * decides whether a target room or a message is taken.
 */
package com.cyvaza.live.sdk.base.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.statusbar.StatusBarUtils;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.media.MediaPlayHelper;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.LiveMessageFactory;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.framework.activity.BaseActivity;

import org.json.JSONObject;

/**
 * 描述：直播间Activity基础类
 */
public abstract class LiveRoomActivity extends BaseActivity {

    /**
     * This is created in onCreate; onResume and onPause call it without a null check, so it must
     * be set before they run.
     */
    private MediaPlayHelper mediaHelper;

    /**
     * 返回状态栏样式
     *
     * @return
     */
    public abstract int getStatusBarStyle();

    /**
     * 返回状态栏颜色
     *
     * @return
     */
    public abstract int getStatusBarColor();

    /**
     * 返回LiveRoomActivity显示的Fragment
     *
     * @return
     */
    public abstract LiveRoomFragment getRoomFragment();

    /**
     * 返回键交给直播间处理
     */
    @Override
    public void onBackPressed() {
        // Back presses go only to the presenter and super is never called, so without a fragment
        // or presenter the back key does nothing.
        if (getRoomFragment() != null && getRoomFragment().getRoomPresenter() != null) {
            // 处理返回键点击
            getRoomFragment().getRoomPresenter().onBackPressed();
        }
    }

    /*******************************************  生命周期  **************************************/

    /**
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be set before the fragment goes into its container.
        // getRoomFragment() should return the same instance each time, since the other methods
        // call it again.
        super.onCreate(savedInstanceState);

        // 获取样式
        setContentView(R.layout.live_ui_base_live_room_activity);

        // 修改状态栏
        StatusBarUtils.setStatusBar(this, getStatusBarColor(), getStatusBarStyle());

        // 显示Fragment视图
        getSupportFragmentManager().beginTransaction().replace(R.id.live_ui_base_container, getRoomFragment()).commitAllowingStateLoss();

        // 设置收听聊天室消息action
        registerBroadcastActions("com.cyvaza.live.im.msg_custom", "com.cyvaza.live.im.chatroom_deleted", "com.cyvaza.live.im.kicked_out");

        // 发送进入房间的本地广播
        Intent intent = new Intent("com.cyvaza.live.room.enter");
        // The room-entry announcement goes through LocalBroadcastManager, so only receivers in
        // this process hear it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // 初始化媒体管理类
        mediaHelper = MediaPlayHelper.create(this);
        mediaHelper.setCallback(new RoomMediaCallback(this));
    }

    /**
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            // 获取传递进来的房间ID
            String roomID = IntentHelper.getString("roomId", intent);
            String otherParams = IntentHelper.getString("otherParams", intent);

            // Intents without a room id are ignored and the old intent is kept, so the fragment's
            // intent-based getters still read the current room's extras.
            if (!StringUtils.isEmpty(roomID)) {
                // 设置最新的intent
                setIntent(intent);
                // 进入该房间
                enterRoom(roomID, otherParams);
            }
        }
    }

    /**
     * 方法简述：接收广播
     *
     * @param action
     * @param intent
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // The content extra is parsed twice. The first copy goes to the fragment's user-list
        // handling. The second goes to the page's own handling, which calls onLiveMessageReceived
        // only when both shouldHandleProtocolMessage and handleLiveMessage accept it.
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            if (getRoomFragment() != null) {
                getRoomFragment().handleUserListMessage(LiveMessageFactory.createCustomMessage(intent.getStringExtra("content")));
            }
            // A message this room takes also goes to the page's own handling (link-mic, certifications).
            ProtocolMessage message = LiveMessageFactory.createCustomMessage(intent.getStringExtra("content"));
            if (message != null && shouldHandleProtocolMessage(message) && handleLiveMessage(message)) {
                onLiveMessageReceived(message);
            }
        } else if ("com.cyvaza.live.im.chatroom_deleted".equals(action)) { // 服务器推送房间被删除
            // Without a presenter the room id falls back to "hylive"; the deleted-room message is
            // still passed to the fragment.
            if (getRoomFragment() != null) {
                // 获取房间ID
                String roomId = getRoomFragment().getRoomPresenter() != null ?
                        getRoomFragment().getRoomPresenter().getChatRoomId() : "hylive";
                // 处理房间已经关闭
                getRoomFragment().handleUserListMessage(LiveMessageFactory.createRoomDeletedMessage(roomId));
            }
        } else if ("com.cyvaza.live.im.kicked_out".equals(action)) { // 服务器推送房间被踢出
            // This mirrors the deleted case, building a kicked-out message for the room id.
            if (getRoomFragment() != null) {
                // 获取房间ID
                String roomId = getRoomFragment().getRoomPresenter() != null ?
                        getRoomFragment().getRoomPresenter().getChatRoomId() : "hylive";
                // 处理被踢出房间
                getRoomFragment().handleUserListMessage(LiveMessageFactory.createKickedOutMessage(roomId));
            }
        }
    }

    /** A room takes every live message unless its page says otherwise. */
    @Override
    public boolean handleLiveMessage(com.cyvaza.live.protocol.model.ProtocolMessage message) {
        // Returning true leaves the decision to shouldHandleProtocolMessage; subclasses override
        // this to refuse messages.
        return true;
    }

    /**
     * 方法简述：处理进出房间
     *
     * @param roomId
     * @param otherParams
     */
    public void enterRoom(String roomId, String otherParams) {
        if (getRoomFragment() != null) {
            getRoomFragment().switchRoom(roomId, otherParams);
        }
    }

    /*******************************************  功能方法  **************************************/

    /**
     * 处理跳转业务。
     *
     * @param jsonObj 数据对象
     * @return 返回true进行常规业务处理，返回false不进行任何处理。
     */
    @Override
    public boolean shouldDispatchJson(JSONObject jsonObj) {
        // 如果为空直接处理业务
        if (jsonObj == null) return true;

        // 获取跳转类型
        String go = JsonUtils.getString("go", jsonObj);
        // Only "live_1101" is handled here; any other jump type, or none, returns true for normal
        // processing.
        if (!TextUtils.isEmpty(go)) {
            // 选择跳转页面
            if ("live_1101".equals(go)) {
                // 重新进入直播间
                JSONObject link = JsonUtils.getJSONObject(jsonObj, "link");
                String roomId = JsonUtils.getString("roomId", link);
                String otherParams = JsonUtils.getString("otherParams", link);
                // Example: a link with roomId 42, while the presenter's room is 7 and switching is
                // not locked, calls enterRoom("42", otherParams). A roomId of 7, or a locked
                // switch, does nothing. Either way the JSON counts as handled.
                if (!TextUtils.isEmpty(roomId) && getRoomFragment() != null && getRoomFragment().getRoomPresenter() != null) {
                    // 与当前房间id一致时不进行处理
                    if (!getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(roomId) && !getRoomFragment().getRoomPresenter().isRoomSwitchLocked()) {
                        enterRoom(roomId, otherParams);
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 处理自定义消息
     *
     * @param customMessage
     * @return 返回true继续处理父类的业务，false不处理父类的业务。
     */
    @Override
    public boolean handleCustomMessage(CustomMessage customMessage) {
        if (customMessage == null) return false;
        // The parent keeps processing (true) for messages with no room id, for another room, or
        // when there is no fragment or presenter. It stops (false) for messages addressed to the
        // room now shown.
        if (TextUtils.isEmpty(customMessage.roomId) || getRoomFragment() == null
                || getRoomFragment().getRoomPresenter() == null
                || !getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(customMessage.roomId)) {
            return true;
        }
        return false;
    }

    /**
     * 方法简述：恢复播放媒体
     */
    @Override
    protected void onResume() {
        super.onResume();
        mediaHelper.resume();
    }

    /**
     * 方法简述：暂停媒体播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        mediaHelper.pause();
    }

}
