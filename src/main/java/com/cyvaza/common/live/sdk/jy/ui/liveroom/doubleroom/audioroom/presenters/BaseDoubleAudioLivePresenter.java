/*
 * Base presenter for the double audio room: it enters or starts a room over HTTP, stores the
 * returned room info, and reacts to live events for the rest of the session. Both request methods
 * first build a LiveStreamController in initRoomParams and then post. For a valid open room they
 * pass the model through handleRoomInfo and enterLiveRoom into LiveRoomManager before
 * startRoomSession. During the session the presenter observes LiveRoomManager and forwards each
 * update to every sub-presenter. A local broadcast receiver, registered in attach and removed in
 * detach, lets other screens ask for a room reload.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.LiveRoomOverEvent;
import com.cyvaza.common.live.protocol.events.msg.UpdateLiveRoomInfoEvent;
import com.cyvaza.common.live.protocol.events.user.UserKickedOutEvent;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.panel.LiveRoomPanelPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.action.LeaveRoomAction;
import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.common.live.sdk.jy.ui.framework.callback.LiveRoomInfoCallback;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveStreamController;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.activity.JYDoubleAudioLiveRoomActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.fragment.JYDoubleAudioLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.service.JYLiveRoomForDoubleOperationService;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public abstract class BaseDoubleAudioLivePresenter<PanelPresenter extends LiveRoomPanelPresenter> extends BaseLiveRoomPresenter<JYDoubleAudioLiveRoomFragment, JYLiveRoomInfo, PanelPresenter> implements Observer
{

    /**
     * A new controller is made by initRoomParams on each enter or start request; it is null before
     * that, which startRoomSession, reloadRoomInfo and checkSession check for.
     */
    private LiveStreamController session;

    /**
     * Taken from the fragment in the constructor; it stays null when the fragment or its activity
     * is missing, and initRoomParams then returns early.
     */
    private JYDoubleAudioLiveRoomActivity activity;

    /**
     * roomId and orderSource are both filled from session.getParam(activity) in initRoomParams and
     * sent as request parameters.
     */
    private String roomId;

    private String orderSource;

    public BaseDoubleAudioLivePresenter(JYDoubleAudioLiveRoomFragment activity)
    {
        super(activity);
        if (activity != null && activity.getLiveRoomActivity() != null)
            this.activity = activity.getLiveRoomActivity();
    }

    /**
     * Posts hylive/into_room, bound to the fragment, with roomId, orderSource and isReal set to 1;
     * the response decides whether the viewer stays in the room.
     */
    @Override
    public void requestEnterRoom()
    {
        // 初始化房间参数
        initRoomParams();

        ((ApiRequest) LiveHttp.post("hylive/into_room").bind(getFragment()).setDescription("观众进入直播间").addParam("roomId", roomId).addParam("isReal", "1").addParam("orderSource", orderSource)).send(new LiveRoomInfoCallback()
        {
            @Override
            public void onSuccess(JYLiveRoomInfo model, JSONObject originalResponse)
            {
                // A missing model or room closes the activity without a message; a kicked-out
                // current user gets a toast first; a closed room gets its own toast. Only an open
                // room carries on.
                if (model == null || model.getRoom() == null)
                {
                    activity.finish();
                    return;
                }

                if (model.getCurrentUser() != null && model.getCurrentUser().isKickedOut())
                {
                    ToastUtils.show(activity, "你已被踢出房间");
                    activity.finish();
                    return;
                }

                // 房间开放中
                if (model.getRoom().isOpen())
                {
                    // chatRecord is copied from the raw response onto the model before
                    // handleRoomInfo, so anything that later reads the stored room info has it.
                    model.setChatRecord(JsonUtil.getString(originalResponse, "chatRecord"));
                    handleRoomInfo(model);
                }
                else
                {
                    // 房间已关闭
                    ToastUtils.show(activity, "交友房间已关闭!");
                    activity.finish();
                }
            }

            @Override
            public void onError(int requestCode, String message)
            {
                // Any request failure shows the server message and closes the activity, so the
                // room is never shown without room info.
                super.onError(requestCode, message);
                ToastUtils.show(activity, message);
                activity.finish();
            }
        });
    }

    /**
     * Follows the same checks as requestEnterRoom, but posts hylive/start_live with streamTech 1
     * in place of isReal.
     */
    @Override
    public void requestStartLive()
    {
        // 初始化房间参数
        initRoomParams();

        ((ApiRequest) LiveHttp.post("hylive/start_live").bind(getFragment()).addParam("roomId", roomId).addParam("streamTech", "1").addParam("orderSource", orderSource).setTag("开始直播请求")).send(new LiveRoomInfoCallback()
        {
            @Override
            public void onSuccess(JYLiveRoomInfo model, JSONObject originalResponse)
            {
                if (model == null || model.getRoom() == null)
                {
                    activity.finish();
                    return;
                }

                if (model.getCurrentUser() != null && model.getCurrentUser().isKickedOut())
                {
                    ToastUtils.show(activity, "你已被踢出房间");
                    activity.finish();
                    return;
                }

                // 房间开放中
                if (model.getRoom().isOpen())
                {
                    model.setChatRecord(JsonUtil.getString(originalResponse, "chatRecord"));
                    handleRoomInfo(model);
                }
                else
                {
                    // 房间已关闭
                    ToastUtils.show(activity, "交友房间已关闭!");
                    activity.finish();
                }
            }

            @Override
            public void onError(int requestCode, String message)
            {
                super.onError(requestCode, message);
                ToastUtils.show(activity, message);
                activity.finish();
            }
        });
    }

    /**
     * 初始化房间参数
     */
    private void initRoomParams()
    {
        // Without an activity no controller is made, and session, roomId and orderSource keep
        // their previous values.
        if (activity == null)
            return;

        session = new LiveStreamController();

        roomId = session.getParam(activity);
        orderSource = session.getParam(activity);
    }

    /**
     * 处理数据
     */
    private void handleRoomInfo(JYLiveRoomInfo model)
    {
        enterLiveRoom(model);
    }

    /**
     * 请求成功，收到数据并验证正常后，就进入直播间
     */
    private void enterLiveRoom(JYLiveRoomInfo model)
    {
        // The current user's site id is set from the logged-in user before the model is stored,
        // because leaveRoom and reloadRoomInfo later read it back from the stored room info.
        if (model.getCurrentUser() != null)
            model.getCurrentUser().setSiteId(LiveRoomConfig.getInstance().getLoginUser().getId());

        // The model must be stored before startRoomSession, which reads the room id back from
        // LiveRoomManager.
        LiveRoomManager.getInstance().setRoomInfo(model);

        // 开始房间会话
        startRoomSession();
    }

    /**
     * 开始房间会话
     */
    private void startRoomSession()
    {
        // When sessions are enabled, the presenter registers as an observer of LiveRoomManager so
        // update() gets room-info changes, then starts reconnection and monitoring.
        if (isSessionEnabled())
        {
            LiveRoomManager.getInstance().addObserver(this);
            JYLiveRoomForDoubleOperationService.startReconnect();
            startMonitor();
        }

        // The red packet presenter is bound to the stored room id only while the controller is
        // active.
        if (session != null && session.isActive() && getRedPacketPresenter() != null)
        {
            getRedPacketPresenter().bindRoom(LiveRoomManager.getInstance().getRoomInfo().getRoom().getRoomId());
            updateSubPresenter(getRedPacketPresenter());
        }
    }

    @Override
    public void closeRoom()
    {
        leaveRoom();
    }

    @Override
    public void leaveRoom()
    {
        // Returns without acting once the room has been exited or when no room info is stored, so
        // a repeated call after leaving does nothing.
        if (isExited())
            return;

        if (LiveRoomManager.getInstance().getRoomInfo() == null)
            return;

        // 如果自己是主播
        if (LiveRoomManager.getInstance().isSelfAnchor())
            ActivityJumper.create("LSDKOver_Anchor").put("roomId", LiveRoomManager.getInstance().getRoomInfo().getRoom().getRoomId()).go(getFragment());

        // Reconnection started in startRoomSession is stopped before the leave action is
        // performed.
        JYLiveRoomForDoubleOperationService.stopReconnect();

        String siteID = LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().getSiteId();

        // The leave action carries the stored room id and whether the current user's site id
        // belongs to an anchor.
        performLeave(new LeaveRoomAction(LiveRoomManager.getInstance().getRoomInfo().getRoom().getRoomId(), LiveRoomManager.getInstance().isAnchor(siteID), true));
    }

    @Override
    public void onUserJoined(boolean success)
    {
        // Join events, and leave events below, refresh the audience count and push it to that
        // sub-presenter only while the room has not been exited.
        if (!isExited())
        {
            // 刷新房间内人数
            getAudienceCountPresenter().refreshCount();
            // 更新观众列表
            updateSubPresenter(getAudienceCountPresenter());
        }
    }

    @Override
    public void onUserLeft(boolean success)
    {
        if (!isExited())
        {
            // 刷新房间内人数
            getAudienceCountPresenter().refreshCount();
            // 更新观众列表
            updateSubPresenter(getAudienceCountPresenter());
        }
    }

    @Override
    public void onLiveStarted()
    {
        // 处理开始直播回调
        updateLiveState(true);
    }

    @Override
    public void reloadRoomInfo()
    {
        // The refresh runs only with an active controller and uses the room id and site id from
        // the stored room info.
        if (session != null && session.isActive())
            LiveRoomManager.getInstance().refreshRoomInfo(getFragment(), LiveRoomManager.getInstance().getRoomInfo().getRoom().getRoomId(), LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().getSiteId());
    }

    @Override
    public void checkSession()
    {
        if (session != null && activity == null)
        {
        }
    }

    @Override
    public void onLiveEvent(LiveEvent event)
    {
        // 非直播状态，不接受消息
        if (!isLiving())
        {
            // Events that arrive outside the living state skip the room handling below but still
            // reach the base class.
            super.onLiveEvent(event);
            return;
        }

        // Type 1029 is treated as an UpdateLiveRoomInfoEvent and refreshes that event's room with
        // the logged-in user's id, or with an empty id when nobody is logged in.
        if (event.getType() == 1029)
        {
            String siteID = "";
            if (LiveRoomConfig.getInstance().getLoginUser() != null)
                siteID = LiveRoomConfig.getInstance().getLoginUser().getId();
            LiveRoomManager.getInstance().refreshRoomInfo(getFragment(), ((UpdateLiveRoomInfoEvent) event).getRoomId(), siteID);
        }
        // 房间解散
        else if (event.getType() == 1031)
        {
            if (event instanceof LiveRoomOverEvent)
            {
                String roomId = ((LiveRoomOverEvent) event).getRoomId();

                // Leaves only when the stored and event room ids are both non-empty and equal; an
                // event for another room, or one without a room id, is ignored.
                if (LiveRoomManager.getInstance().getRoomInfo() != null && LiveRoomManager.getInstance().getRoomInfo().getRoom() != null && !StringUtil2.isEmpty(LiveRoomManager.getInstance().getRoomInfo().getRoom().getRoomId()) && !StringUtil2.isEmpty(roomId))
                {
                    // 是同一个房间ID，才退出
                    if (LiveRoomManager.getInstance().getRoomInfo().getRoom().getRoomId().equals(roomId))
                        leaveRoom();
                }
            }
        }
        // 用户踢出
        else if (event.getType() == 1011 && event instanceof UserKickedOutEvent)
        {
            UserKickedOutEvent temp = (UserKickedOutEvent) event;

            // A kick makes this client leave only when it targets the current user and its
            // kickType is 11; in every case the event still passes to super.onLiveEvent below.
            if (LiveRoomManager.getInstance().isCurrentUser(temp.user.getSiteId()))
            {
                if (temp.kickType == 11)
                    leaveRoom();
            }
        }

        super.onLiveEvent(event);
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Runs when the observed LiveRoomManager notifies; each sub-presenter is told, in list
        // order, that the room info changed.
        if (subPresenters != null && subPresenters.size() > 0)
        {
            for (int i = 0; i < subPresenters.size(); i++)
                subPresenters.get(i).onRoomInfoUpdated();
        }
    }

    public String getOrderSource()
    {
        return orderSource;
    }

    /**
     * 通用操作广播
     */
    public static final String ACTION_LIVE_ROOM_COMMON_OPTION = "live_room_common_option";

    /**
     * 刷新房间 选项
     */
    public static final int OPTION_RELOAD = 10001;

    /**
     * Acts only on the common-option action with option OPTION_RELOAD: it reloads the room and
     * then detaches this presenter, which also unregisters this receiver. A missing extra reads as
     * -1 and is ignored.
     */
    private BroadcastReceiver optionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
                return;

            if (ACTION_LIVE_ROOM_COMMON_OPTION.equals(intent.getAction()))
            {
                int option = intent.getIntExtra("option", -1);

                if (option == OPTION_RELOAD)
                {
                    reloadRoom();
                    detach();
                }
            }
        }
    };

    @Override
    public void attach()
    {
        super.attach();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LIVE_ROOM_COMMON_OPTION);
        // Registration goes through the fragment's live room activity, so attach needs both the
        // fragment and that activity; detach checks both before unregistering.
        LocalBroadcastManager.getInstance(getFragment().getLiveRoomActivity()).registerReceiver(optionReceiver, intentFilter);
    }

    @Override
    public void detach()
    {
        // 取消广播注册
        if (getFragment() != null && getFragment().getLiveRoomActivity() != null)
            LocalBroadcastManager.getInstance(getFragment().getLiveRoomActivity()).unregisterReceiver(optionReceiver);
        super.detach();
    }

}
