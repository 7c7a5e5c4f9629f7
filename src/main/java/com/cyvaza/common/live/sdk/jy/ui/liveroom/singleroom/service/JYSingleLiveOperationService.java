/*
 * Service that owns the stream helper for the single live room and drives stream start and stop.
 * Static startStreamService copies room, user and token data from LiveRoomManager into the start
 * intent and launches it, as a foreground service on Android O and later. onStartCommand then
 * creates the helper once and starts streaming, as the anchor with push parameters or as a viewer
 * with link state. While the service runs, a local broadcast receiver takes option broadcasts and
 * IM messages. releaseService tears down the helper and receiver, exits the room and clears
 * LiveRoomManager.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.MageApplication;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.ServiceUtils;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.common.CommonForAllPageEvent;
import com.cyvaza.common.live.protocol.events.matchmaker.JYLiveMatchCommonLayerEvent;
import com.cyvaza.common.live.protocol.model.LiveAgoraTokenInfo;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.framework.receiver.IMBroadcastReceiver;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveStreamController;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveStreamHelper;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.service.JYLiveStreamService;

/**
 * 【JY】直播间的操作服务
 */
public class JYSingleLiveOperationService extends JYLiveStreamService<JYSingleLiveOperationService> {

    /**
     * 单人直播间操作的广播action
     */
    public static final String ACTION_SINGLE_OPTION = "jy_stream_service_for_single_option";

    /**
     * 开启流的操作
     */
    public final static int OPTION_START_STREAM = 10000;

    /**
     * 关闭流的操作
     */
    public final static int OPTION_STOP_STREAM = 10001;

    /**
     * 流媒体
     */
    private LiveStreamHelper liveStreamHelper;

    /**
     * 屏幕容器
     */
    protected static FrameLayout screenContainer;

    /**
     * IM的广播接收者
     */
    private IMBroadcastReceiver imReceiver = new IMBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The base handling runs for every received intent before the option action is
            // checked.
            super.onReceive(context, intent);
            // 判断actionName的类型
            if (ACTION_SINGLE_OPTION.equals(intent.getAction())) {
                // The option code is read under the key "option", which sendStopStreamBroadcast
                // fills with OPTION_STOP_STREAM; handleOption ignores codes other than the two
                // option constants.
                int optionValue = JumpParams.getInt("option", intent);
                handleOption(optionValue, intent);
            }
        }

        @Override
        protected boolean acceptEvent(LiveEvent liveEvent) {
            // Event types 1011, 1031 and 1009 are accepted. Of these three, the check in
            // onLiveEvent passes only 1009 on to handleEvent.
            return liveEvent.getType() == 1011
                    || liveEvent.getType() == 1031
                    || liveEvent.getType() == 1009;
        }

        @Override
        protected void onLiveEvent(LiveEvent liveEvent, String s) {
            // 事件处理
            if (liveEvent.getType() != 1011
                    && liveEvent.getType() != 1031) {
                JYSingleLiveOperationService.this.handleEvent(liveEvent);
            }
        }

        // Common-page and match-layer events are received but ignored.
        @Override
        protected void onCommonEvent(CommonForAllPageEvent commonEvents) {

        }

        @Override
        protected void onMatchLayerEvent(JYLiveMatchCommonLayerEvent liveEvents) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册广播
        IntentFilter intentFilterSocket = new IntentFilter();
        // Both the IM custom message action and the single-room option action are registered on
        // the local broadcast bus, so only broadcasts sent through LocalBroadcastManager in this
        // process reach the receiver.
        intentFilterSocket.addAction("com.cyvaza.common.live.im.msg_custom");

        intentFilterSocket.addAction(ACTION_SINGLE_OPTION);
        // Registered once per service instance; releaseService unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(imReceiver, intentFilterSocket);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The base result is returned on every path, including the early exits below.
        int serviceResult = super.onStartCommand(intent, flags, startId);

        // 意图判断
        if (intent == null) {
            // Android can pass a null intent when it restarts a killed service; such a start skips
            // stream setup.
            return serviceResult;
        }

        // 数据整理
        if (LiveRoomManager.getInstance().getLiveRoomInfo() == null) {
            // Without room info nothing is started, and the helper is not created.
            return serviceResult;
        }

        // 初始化流媒体
        if (liveStreamHelper == null) {
            // The helper is built only by the first command that gets this far. Later commands
            // reuse it, so create and start run once per helper until releaseService clears it.
            liveStreamHelper = createStreamHelper();
            liveStreamHelper.create();
            liveStreamHelper.start();
        }

        // 直播间主播用户
        JYLiveUser liveRoomUser = LiveRoomManager.getInstance().getLiveRoomInfo().getAnchor();

        // 登录用户创建直播间
        if (LiveRoomManager.getInstance().isAnchor()) {
            // Anchor branch: the call has the same shape as the start-stream option, but the third
            // argument is false, the seat is 0, and the stream URL comes from getStreamUrl(2). The
            // dpi status passed here is the one AnchorScreenPresenter.onStart replaces with 11
            // when invalid.
            startLiveStream(liveRoomUser.getUserId(), liveRoomUser.getStreamUrl(2), false, 0, liveRoomUser.getTokenInfo().getTranscodingPushUrl(), liveRoomUser.getTokenInfo().getDpiStatus());
        }

        // 登录他人创建直播间：初始化
        else {
            // Viewer branch uses the three-argument overload, passing whether LiveRoomManager
            // reports the anchor's user id as linking.
            startLiveStream(liveRoomUser.getUserId(), liveRoomUser.getStreamUrl(2)
                    , LiveRoomManager.getInstance().isLinking(liveRoomUser.getUserId()));
        }

        return serviceResult;
    }

    /**
     * 操作处理
     *
     * @param optionValue 操作类型
     */
    private void handleOption(int optionValue, Intent intent) {

        // 开启流直播的操作
        if (optionValue == OPTION_START_STREAM) {
            // Every parameter comes from intent extras. A missing seatNo or dpiStatus defaults to
            // 0, and missing string extras arrive as null.
            startLiveStream(intent.getStringExtra("userId")
                    , intent.getStringExtra("streamUrl")
                    , true
                    , intent.getIntExtra("seatNo", 0)
                    , intent.getStringExtra("transcodingPushUrl")
                    , intent.getIntExtra("dpiStatus", 0)
            );
        }

        // 关闭流直播的操作
        else if (optionValue == OPTION_STOP_STREAM) {
            // Only the stream client is stopped; the service and its helper keep running.
            stopStream();
        }
    }

    /**
     * 开始播放：直播间信息缺失时输出日志
     */
    @Override
    public void startPlay(String streamUrl) {
        // Needs room info, the current user and the room; if any is missing, it logs and returns.
        if (LiveRoomManager.getInstance().getLiveRoomInfo() == null || LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser() == null || LiveRoomManager.getInstance().getLiveRoomInfo().getRoom() == null) {
            Logger.error("LiveRoomInfo is NULL !!!");
            return;
        }
    }

    /**
     * 开始串流：直播间信息缺失时输出日志
     *
     * @param streamUrl 流地址
     */
    @Override
    public void startConnectStream(String streamUrl) {

        // Unlike startPlay, this does not check the current user.
        if (LiveRoomManager.getInstance().getLiveRoomInfo() == null || LiveRoomManager.getInstance().getLiveRoomInfo().getRoom() == null) {
            Logger.error("LiveRoomInfo is NULL !!!");
            return;
        }

    }

    /**
     * 关闭直播
     */
    @Override
    public void stopStream() {
        // streamClient comes from the base class and is null-checked, so stopping before any
        // stream exists does nothing.
        if (streamClient != null) {
            streamClient.stop();
        }
    }

    /**
     * 开启直播流服务
     */
    public static void startStreamService() {

        // 意图拟定
        Intent intent = new Intent(MageApplication.CONTEXT, JYSingleLiveOperationService.class);
        // This check covers the room and current-user reads below. The anchor read for roomUid and
        // the user config read for heartBeatSign are outside it and must already be non-null.
        if (LiveRoomManager.getInstance().getLiveRoomInfo() == null || LiveRoomManager.getInstance().getLiveRoomInfo().getRoom() == null || LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser() == null || LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser().getTokenInfo() == null) {
            Logger.error("StreamService start fail: liveRoomInfo is null。");
            return;
        }

        int livePlat = LiveRoomManager.getInstance().getLiveRoomInfo().getRoom().getLivePlat();
        LiveAgoraTokenInfo tokenInfo = LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser().getTokenInfo();
        intent.putExtra("livePlat",livePlat);
        intent.putExtra("agoraToken", tokenInfo.getAgoraToken());
        intent.putExtra("channelName", tokenInfo.getChannelName());
        intent.putExtra("agoraUid", tokenInfo.getAgoraUid());
        intent.putExtra("roomId", LiveRoomManager.getInstance().getLiveRoomInfo().getRoom().getRoomId());
        intent.putExtra("roomUid", LiveRoomManager.getInstance().getLiveRoomInfo().getAnchor().getUserId());
        intent.putExtra("userId", LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser().getUserId());
        intent.putExtra("heartBeatSign",LiveRoomConfig.getInstance().getUserConfig().getHeartBeatSign());

        // Live types 0 and 2 set isAudoLive to false; any other type sets it to true, so a type of
        // 1 gives true.
        if (LiveRoomManager.getInstance().getLiveRoomInfo().getRoom().getLiveType() == 0 || LiveRoomManager.getInstance().getLiveRoomInfo().getRoom().getLiveType() == 2) {
            intent.putExtra("isAudoLive", false);
        } else {
            intent.putExtra("isAudoLive", true);
        }

        // From Android O onward a background app must start the service with
        // startForegroundService, and the started service then has to call startForeground within
        // a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MageApplication.CONTEXT.startForegroundService(intent);
        } else {
            MageApplication.CONTEXT.startService(intent);
        }

        // Logged once the start request is issued, not when the service has actually started.
        Logger.info("StreamService start ready");
    }

    /**
     * 关闭直播流服务
     */
    public static void stopStreamService() {

        // 服务运行中才停止
        if (ServiceUtils.isServiceRunning(MageApplication.CONTEXT, JYSingleLiveOperationService.class.getName())) {
            // Stop is requested only when ServiceUtils reports this class name as a running
            // service.
            Intent intent = new Intent(MageApplication.CONTEXT, JYSingleLiveOperationService.class);
            MageApplication.CONTEXT.stopService(intent);
        }
    }

    /**
     * 创建一个直播流媒体
     *
     * @return 流媒体
     */
    public LiveStreamHelper createStreamHelper() {
        // Called by onStartCommand, so overriding it changes which helper the service drives.
        return new LiveStreamHelper();
    }

    /**
     * 获取流媒体
     */
    public LiveStreamHelper getStreamHelper() {
        // Null until the first onStartCommand that has room info, and null again after
        // releaseService.
        return liveStreamHelper;
    }

    @Override
    public void releaseService() {
        // Base teardown runs first, then this class releases its own resources.
        super.releaseService();

        // 销毁流媒体
        if (liveStreamHelper != null) {
            liveStreamHelper.release();
            // Nulling the field makes the null check in onStartCommand build a new helper if
            // another command arrives.
            liveStreamHelper = null;
        }

        // 解注册IM广播
        if (imReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(imReceiver);
            // The receiver is nulled so a second releaseService does not unregister it twice.
            imReceiver = null;
        }

        // 断开连麦
        if (LiveRoomManager.getInstance().getLiveRoomInfo() != null && LiveRoomManager.getInstance().getLiveRoomInfo().getRoom() != null && LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser() != null) {

            // Exiting needs the room id and the current user, which is why it runs before
            // LiveRoomManager is cleared at the end.
            LiveStreamController controller = new LiveStreamController();
            String roomId = LiveRoomManager.getInstance().getLiveRoomInfo().getRoom().getRoomId();
            String userId = LiveRoomManager.getInstance().getLiveRoomInfo().getCurrentUser().getUserId();
            // Anchors exit by room id alone; other users also pass their own user id.
            if (LiveRoomManager.getInstance().isAnchor()) {
                controller.exitRoom(this, roomId);
            }
            else {
                controller.exitRoom(this, roomId, userId);
            }
        }

        // 清理直播间管理器
        LiveRoomManager.getInstance().clear();
    }

    /**
     * 事件处理
     *
     * @param liveEvent 事件
     */
    private void handleEvent(LiveEvent liveEvent) {

    }

    @Override
    public void stopPlay(String streamUrl) {

    }

    @Override
    public void stopConnectStream(String streamUrl) {

    }

    /**
     * 发送关闭直播的广播
     */
    public static void sendStopStreamBroadcast() {
        // Sends the stop option over the local bus. It reaches the service only while its receiver
        // is registered, between onCreate and releaseService.
        Intent intent = new Intent(JYSingleLiveOperationService.ACTION_SINGLE_OPTION);
        intent.putExtra("option", JYSingleLiveOperationService.OPTION_STOP_STREAM);
        LocalBroadcastManager.getInstance(MageApplication.CONTEXT).sendBroadcast(intent);
    }
}
