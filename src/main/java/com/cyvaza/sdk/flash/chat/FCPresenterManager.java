/*
 * Coordinates the flash-chat screen. It builds every sub-presenter, keeps one int state, and
 * answers ChatCallback events by starting, stopping, showing or hiding those presenters. The
 * normal flow is: startMatching sets MATCHING; onVoipJoin stores the peer and room id, sets
 * CONNECTED and joins the channel; onVoipJoined sets JOINING and starts a 3-second timer;
 * onRoomJoined or onDisconnected later tears this down. The instance observes the activity
 * lifecycle, and on ON_DESTROY it sets DESTROYED, after which most callbacks return at once.
 * matchContainer is only assigned in initViews, so initViews must run before any method that shows
 * or hides it.
 */
package com.cyvaza.sdk.flash.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.mage.jump.launcher.ActivityIntentBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.intercept.ChatInterceptor;
import com.cyvaza.sdk.flash.business.check.PreConnectChecker;
import com.cyvaza.sdk.flash.chat.callback.ChatCallback;
import com.cyvaza.sdk.flash.chat.controller.BackgroundPresenter;
import com.cyvaza.sdk.flash.chat.controller.CameraPresenter;
import com.cyvaza.sdk.flash.chat.controller.ChatPresenter;
import com.cyvaza.sdk.flash.chat.controller.ChatStatePresenter;
import com.cyvaza.sdk.flash.chat.controller.GiftPanelPresenter;
import com.cyvaza.sdk.flash.chat.controller.GiftPresenter;
import com.cyvaza.sdk.flash.chat.controller.LocalVideoPresenter;
import com.cyvaza.sdk.flash.chat.controller.MatchingPresenter;
import com.cyvaza.sdk.flash.chat.controller.ReportPresenter;
import com.cyvaza.sdk.flash.chat.controller.RoomManager;
import com.cyvaza.sdk.flash.chat.controller.SearchPresenter;
import com.cyvaza.sdk.flash.chat.controller.TipPresenter;
import com.cyvaza.sdk.flash.chat.controller.VideoPresenter;
import com.cyvaza.sdk.flash.chat.controller.VoipCallPresenter;
import com.cyvaza.sdk.flash.chat.controller.WaitPresenter;
import com.cyvaza.sdk.flash.chat.presenter.gift.normal.GiftInfo;
import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;
import com.cyvaza.sdk.flash.framework.bean.FCUser;
import com.cyvaza.sdk.flash.widget.FlashToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 闪聊控制器
 */

public class FCPresenterManager extends BaseChatPresenter implements LifecycleObserver, ChatCallback {

    /**
     * 静止状态，初始化或者结束时的状态
     */
    public static final int STATE_IDLE = 0;
    /**
     * 匹配中
     */
    public static final int STATE_MATCHING = 1;
    /**
     * 匹配到用户
     */
    public static final int STATE_CONNECTED = 2;
    /**
     * 正在加入视频
     */
    public static final int STATE_JOINING = 3;
    /**
     * 视频中
     */
    public static final int STATE_VIDEO = 4;
    /**
     * 销毁
     */
    public static final int STATE_DESTROYED = 5;

    public static final int STATE_CLOSED = 6;


    /**
     * The activity this manager observes. It supplies views and channel join/leave, and it is the
     * context for toasts and for launching the end page.
     */
    private FlashChatActivity activity;


    /**
     * Used only by onDestroy, which calls destroy on each presenter in the order they were added
     * in the constructor.
     */
    private ArrayList<ChatPresenter> presenters = new ArrayList<>();

    /**
     * 当前状态
     */
    int state = STATE_IDLE;

    /**
     * 当前匹配的用户信息
     */
    private FCUser user = new FCUser();

    /**
     * 当前对应的房间id
     */
    private String roomId = "";

    public boolean isBlocked = false;

    /**
     * 是否需要弹出续费提醒
     */
    public boolean needRenewTip = false;

    public RoomManager roomManager;

    /**
     * Shown when a chat cannot start or go on: from startMatching when there is no quota, and from
     * onBalanceInsufficient.
     */
    public ChatInterceptor interceptLayer;

    /**
     * 匹配层
     */
    MatchingPresenter matchingPresenter;

    public VideoPresenter videoPresenter;

    public SearchPresenter searchPresenter;

    public TipPresenter tipPresenter;

    public GiftPresenter giftPresenter;

    /**
     * voip呼叫控制层
     */
    private VoipCallPresenter voipCallPresenter;

    /**
     * 举报层
     */
    private ReportPresenter reportPresenter;

    /**
     * Started while matching or rematching. Stopped once a peer is bound, when a call ends, and on
     * resetState.
     */
    CameraPresenter cameraPresenter;

    public LocalVideoPresenter localVideoPresenter;

    private BackgroundPresenter backgroundPresenter;

    public GiftPanelPresenter giftPanelPresenter;

    public ChatStatePresenter chatStatePresenter;

    WaitPresenter waitPresenter;

    /**
     * Null until the first onVoipJoined. After that it holds the 3-second timeout subscription,
     * which onRoomJoined and onDisconnected cancel if it is still active.
     */
    private Subscription videoTimer;

    /**
     * 闪聊容器
     */
    FrameLayout matchContainer;

    /**
     * The observer is registered before the presenters are built, so lifecycle events reach this
     * instance from the start. Each presenter gets the activity and this manager as its callback
     * target.
     */
    public FCPresenterManager(FlashChatActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(this);

        roomManager = new RoomManager(activity, this);
        interceptLayer = new ChatInterceptor();

        matchingPresenter = new MatchingPresenter(activity, this);
        videoPresenter = new VideoPresenter(activity, this);
        searchPresenter = new SearchPresenter(activity, this);
        tipPresenter = new TipPresenter(activity, this);
        giftPresenter = new GiftPresenter(activity, this);
        voipCallPresenter = new VoipCallPresenter(activity, this);
        reportPresenter = new ReportPresenter(activity, this);

        cameraPresenter = new CameraPresenter(activity, this);
        localVideoPresenter = new LocalVideoPresenter(activity, this);
        backgroundPresenter = new BackgroundPresenter(activity, this);
        giftPanelPresenter = new GiftPanelPresenter(activity, this);
        chatStatePresenter = new ChatStatePresenter(activity, this);
        waitPresenter = new WaitPresenter(activity, this);

        presenters.add(matchingPresenter);
        presenters.add(videoPresenter);
        presenters.add(searchPresenter);
        presenters.add(tipPresenter);
        presenters.add(giftPresenter);
        presenters.add(voipCallPresenter);
        presenters.add(reportPresenter);
        presenters.add(cameraPresenter);
        presenters.add(localVideoPresenter);
        presenters.add(backgroundPresenter);
        presenters.add(giftPanelPresenter);
        presenters.add(chatStatePresenter);
        presenters.add(waitPresenter);
    }

    @Override
    public void onError(int code, String error) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // 销毁所有子层
        for (ChatPresenter p : presenters) p.destroy();
        // The SDK is released only after every presenter is destroyed. state becomes DESTROYED
        // last, which blocks later callbacks such as onUserChanged, startMatching and
        // onDisconnected.
        FlashSdk.getInstance().release();

        // 标注销毁状态，后续回调将被阻挡
        state = STATE_DESTROYED;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {

    }

    /**
     * 跳转结束页
     */
    private void closeChatPage() {
        // user is set to null once the end page has launched, so a repeated call, or a call after
        // resetRoom, does nothing.
        if (user == null) return;
        Logger.debug("uu", "去结束页");
        ActivityIntentBuilder.create("FCFlashChatColseActivity")
                .putExtra("user", user)
                .putString("roomID", roomId)
                .launch(activity);
        user = null;
        state = STATE_IDLE;
    }

    /**
     * 重置状态
     */
    @Override
    public void resetState() {
        // Returns to idle without touching user or roomId. Unlike onCallEnded, it also hides the
        // wait layer and leaves the gift panel alone.
        state = STATE_IDLE;
        roomManager.clear();
        matchContainer.setVisibility(View.GONE);
        cameraPresenter.stop();
        localVideoPresenter.hide();
        waitPresenter.hide();
    }

    /**
     * 用户加入房间成功
     */
    @Override
    public void onRoomJoined() {
        Logger.info("uu", "加入房间成功，3s倒计时内，用户退出房间");
        // Before the delayed action runs, the state goes to IDLE, the channel and room are left,
        // and the join timeout is cancelled. RoomJoinedAction then runs on the main thread 500 ms
        // later.
        state = STATE_IDLE;
        activity.leaveChannel();

        // 离开房间
        roomManager.leaveRoom(roomId);

        // 取消视频超时的倒计时
        if (videoTimer != null && !videoTimer.isUnsubscribed()) {
            Logger.info("uu", "开始视频被取消");
            videoTimer.unsubscribe();
        }

        // 延时500ms后执行
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomJoinedAction(this));
    }

    /**
     * 呼叫结束
     */
    @Override
    public void onCallEnded() {
        // Resets the UI to idle: hides the gift panel, clears the room manager, hides the match
        // container and stops both camera previews. user and roomId are kept.
        state = STATE_IDLE;
        giftPanelPresenter.hide();
        roomManager.clear();
        matchContainer.setVisibility(View.GONE);
        cameraPresenter.stop();
        localVideoPresenter.hide();
    }

    /**
     * 用户更换
     */
    @Override
    public void onUserChanged() {
        // Runs the same teardown as onDisconnected, without the timer cancel. It then flags
        // isChangingUser and goes back through startMatching, which can still fall through to the
        // intercept layer if no quota is left.
        if (state == STATE_DESTROYED) return;
        Logger.debug("uu", "用户换人");

        waitPresenter.hide();
        matchingPresenter.reset();
        giftPanelPresenter.clearTarget();
        giftPanelPresenter.resetInfo();
        giftPanelPresenter.closeDialogs();
        giftPanelPresenter.reset();
        activity.leaveChannel();
        voipCallPresenter.reset();

        chatStatePresenter.reset();

        // 离开房间
        roomManager.leaveRoom(roomId);
        isChangingUser = true;
        startMatching();

    }

    /**
     * 开始匹配
     */
    @Override
    public void startMatching() {
        if (state == STATE_DESTROYED) return;

        // 判断有没有剩余次数
        if (hasChatQuota()) {
            Logger.debug("uu", "开启进行匹配");
            state = STATE_MATCHING;
            voipCallPresenter.reset();
            giftPanelPresenter.hide();
            roomManager.updateState(1);
            matchContainer.setVisibility(View.VISIBLE);
            localVideoPresenter.hide();
            cameraPresenter.start();
        } else {
            // 打开拦截层
            Logger.debug("uu", "开启闪聊失败，打开拦截层");
            interceptLayer.show(activity);
        }
    }

    /**
     * 连接到房间
     */
    @Override
    public void onVoipJoined() {
        if (state == STATE_DESTROYED) return;
        Logger.debug("uu", "voip加入房间成功");

        // A join event during STATE_VIDEO is ignored, so the current video and its state are kept.
        if (state == STATE_VIDEO) {
            Logger.debug("uu", "当前正在视频，又进来一个人");
            return;
        }

        // 更新状态为正在加入视频
        state = STATE_JOINING;

        // 记录房间号
        if (user != null && !StringUtils.isEmpty(roomId)) {
            roomManager.recordRoom(user.getUserID(), roomId);
        }

        localVideoPresenter.startVideo();

        // 开启视频连接超时的倒计时
        videoTimer = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoTimeoutAction(this));

    }

    public void onBalanceInsufficient() {
        FlashToast.show(activity, "余额不足");
        interceptLayer.show(activity);
    }


    /**
     * 判断有无剩余次数或金额
     *
     * @return
     */
    public boolean hasChatQuota() {
        FCConfigBean bean = FlashSdk.getInstance().getConfig();

        // For example, 0 free and 2 paid gives 2 > 0, so there is quota; 0 and 0 gives false.
        boolean hasQuota = bean.getFreeNum()
                + bean.getPayNum()
                > 0;
        return hasQuota;
    }

    /**
     * 返回闪聊activity
     *
     * @return
     */
    public FlashChatActivity getActivity() {
        return activity;
    }

    public MatchingPresenter getMatchingPresenter() {
        return matchingPresenter;
    }

    /**
     * 连接失败
     *
     * @param i
     * @param error
     */
    @Override
    public void onConnectFailed(int i, String error) {
        // A failed connection is handled as a user-side hang-up, so the end page opens instead of
        // matching again. The code and error are not used.
        onDisconnected(true);
    }


    public int getState() {
        return state;
    }

    public String getRoomId() {
        return roomId;
    }

    public FCUser getUser() {
        // Never returns null. After the user is cleared, a new empty FCUser is made on each call
        // and not stored, so changes to it are lost.
        return user == null ? new FCUser() : user;
    }

    public VoipCallPresenter getCallPresenter() {
        return voipCallPresenter;
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    public WaitPresenter getWaitPresenter() {
        return waitPresenter;
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // Must run before any method that uses matchContainer. The camera view is added before the
        // local video view, so the local video is drawn above it.
        roomManager.init();
        waitPresenter.hide();
        matchingPresenter.init();

        matchContainer = activity.findViewById(R.id.match_container);

        matchContainer.addView(cameraPresenter.getView());
        matchContainer.addView(localVideoPresenter.getView());
        videoPresenter.init();
        searchPresenter.init();
        tipPresenter.init();
    }

    /**
     * 根据状态更新状态栏
     */
    public void updateStatusView() {
        // STATE_DESTROYED and STATE_CLOSED match no branch, so the status bar is left as it was.
        if (state == STATE_IDLE) {
            chatStatePresenter.showIdle();
        } else if (state == STATE_MATCHING) {
            chatStatePresenter.showMatching();
        } else if (state == STATE_CONNECTED) {
            chatStatePresenter.showConnected();
        } else if (state == STATE_JOINING || state == STATE_VIDEO) {
            chatStatePresenter.showVideo();
        }
    }


    /**
     * 继续匹配前重置
     */
    public void resetMatch() {
        videoPresenter.refresh();
        roomManager.setActive(false);
        voipCallPresenter.reset();
    }

    /**
     * 链接断开
     */
    @Override
    public void onDisconnected(boolean isUserActive) {
        // The shared teardown runs first: wait layer, matching, gift panel, timeout, channel, call
        // and status. Only then does isUserActive pick the next step.
        if (state == STATE_DESTROYED) return;

        waitPresenter.hide();
        matchingPresenter.reset();
        giftPanelPresenter.clearTarget();
        giftPanelPresenter.resetInfo();
        giftPanelPresenter.closeDialogs();
        giftPanelPresenter.reset();

        // 取消视频超时的倒计时
        if (videoTimer != null && !videoTimer.isUnsubscribed()) {
            Logger.info("uu", "开始视频被取消");
            videoTimer.unsubscribe();
        }

        activity.leaveChannel();
        voipCallPresenter.reset();
        chatStatePresenter.reset();
        // A user hang-up always leaves the room and opens the end page. A peer hang-up rejoins the
        // same roomId and matches again only while quota remains; otherwise it also closes.
        if (isUserActive) {
            // 用户主动断开
            Logger.debug("uu", "用户主动挂断");
            state = STATE_IDLE;
            roomManager.leaveRoom(roomId);
            closeChatPage();
        } else {
            // 对方断开
            Logger.debug("uu", "对方挂断");
            FlashToast.show(activity, "对方已退出通话", 170);
            if (hasChatQuota()) {
                state = STATE_MATCHING;
                roomManager.rejoinRoom(roomId);
                matchContainer.setVisibility(View.VISIBLE);
                cameraPresenter.start();
            } else {
                state = STATE_IDLE;
                roomManager.leaveRoom(roomId);
                closeChatPage();
            }
        }
    }

    public void refreshGiftCount(int count) {
        // Counts of zero or below are ignored, so the panel keeps its current info.
        if (count <= 0) return;
        // 重置礼物面板信息
        giftPanelPresenter.resetInfo();
        giftPanelPresenter.setGiftCount(count);
    }

    @Override
    public void hideGiftPanel() {
        giftPanelPresenter.hide();
    }

    /**
     * 配置加载完成，开启配置
     */
    @Override
    public void onPrepareChat() {
        // When there is no config, only the state is reset. A non-empty preConnect value is passed
        // on directly; otherwise PreConnectChecker decides which pre-connect callback the call
        // presenter gets.
        state = STATE_IDLE;

        if (FlashSdk.getInstance().getConfig() != null) {
            FCConfigBean bean = FlashSdk.getInstance().getConfig();

            if (!StringUtils.isEmpty(bean.getPreConnect())) {
                voipCallPresenter.preConnect(bean.getPreConnect());
            } else {
                if (PreConnectChecker.isEnabled()) {
                    voipCallPresenter.onPreConnectEnabled();
                } else {
                    voipCallPresenter.onPreConnectDisabled();
                }
            }

            // 转换房间uid
            String mark;
            // The numeric uid is "1" for male or "2" otherwise, followed by the SDK uid. For
            // example, a male with uid "12345" gives 112345. A non-numeric uid, or one too long
            // for an int, makes parseInt throw, and 0 is used instead.
            if (FlashSdk.getInstance().isMale()) {
                mark = "1";
            } else {
                mark = "2";
            }
            // This local int shadows the String field roomId, so the field is not changed here.
            int roomId = 0;
            try {
                roomId = Integer.parseInt(mark + FlashSdk.getInstance().getUid());
            } catch (Exception e) {
                Logger.info("uu", "转换房间uid出错");
                e.printStackTrace();
            }
            activity.initVoip(bean.getAppIdKey(), roomId);

            // 举报面板配置
            if (!StringUtils.isEmpty(bean.getTipoff())) {
                reportPresenter.show();
            } else {
                reportPresenter.hide();
            }

            matchingPresenter.updateFreeCount();
        }

    }

    @Override
    public void onVoipJoin(String voipRoomId, FCUser voipRoomUser) {
        if (state == STATE_DESTROYED) return;

        // A null peer is ignored, so the state, room id and user all stay as they were.
        if (voipRoomUser == null) return;

        // 更新状态为网络连接
        state = STATE_CONNECTED;
        // The field keeps the string room id from the VOIP layer. The local int below is only the
        // caller's own numeric uid, built the same way as in onPrepareChat.
        roomId = voipRoomId;
        this.user = voipRoomUser;
        roomManager.bindUser(user.getUserID());
        roomManager.setUser(user);

        matchContainer.setVisibility(View.VISIBLE);
        cameraPresenter.stop();
        localVideoPresenter.show();
        giftPanelPresenter.show();
        giftPanelPresenter.hide();

        // 转换房间uid
        String mark;
        if (FlashSdk.getInstance().isMale()) {
            mark = "1";
        } else {
            mark = "2";
        }
        int roomId = 0;
        try {
            roomId = Integer.parseInt(mark + FlashSdk.getInstance().getUid());
        } catch (Exception e) {
            Logger.info("uu", "转换房间uid出错");
            e.printStackTrace();
        }
        Logger.debug("uu", "voip加入房间：" + voipRoomId);
        // joinChannel receives the numeric own uid and the string room id stored just above.
        activity.joinChannel(roomId, this.roomId);
    }

    @Override
    public void onChatCountDeducted() {
        Logger.debug("uu", "闪聊次数扣除成功，更新剩余免费次数");
        matchingPresenter.updateFreeCount();
        waitPresenter.refresh();
        videoPresenter.refresh();
    }

    @Override
    public void updateCoins(long remainCoins) {
        giftPanelPresenter.setCoins(remainCoins);
    }

    @Override
    public void onUserInfo(JSONObject body) {
        // No-op when the user has been cleared by closeChatPage or resetRoom. The JSON keys
        // "meanBorderUrl" and "headBorderUrl" fill the avatar-frame and activity-frame URLs
        // respectively.
        if (user != null) {
            user.setNickname(JsonUtils.getString("nickname", body));
            user.setGender(JsonUtils.getInt("gender", body));
            user.setHeadPhotoUrl(JsonUtils.getString("headPhotoUrl", body));
            user.setAge(JsonUtils.getString("age", body));
            user.setCityChn(JsonUtils.getString("city", body));
            user.setEducation(JsonUtils.getString("education", body));
            user.setOccupation(JsonUtils.getString("occupation", body));
            user.setIsCreditedByAuth(JsonUtils.getInt("isCreditedByAuth", body));
            user.setPlat(JsonUtils.getString("plat", body));
            user.setIsdrill(JsonUtils.getInt("isdrill", body));
            user.setIsheartbeat(JsonUtils.getInt("isheartbeat", body));
            user.setIsFollow(JsonUtils.getInt("isFollow", body));
            user.setAvatarFrameUrl(JsonUtils.getString("meanBorderUrl", body));
            user.setActivityFrameUrl(JsonUtils.getString("headBorderUrl", body));
        }
    }

    @Override
    public void resetRoom() {
        // After this, getUser returns a new empty FCUser, closeChatPage returns early, and
        // onUserInfo stops applying data.
        roomId = "";
        user = null;
        giftPanelPresenter.clearTarget();
        giftPanelPresenter.resetInfo();
    }

    @Override
    public void onNetworkChange(boolean isAvailable) {
        // Only the loss of network acts; regaining it changes nothing here.
        if (!isAvailable) {
            waitPresenter.dismiss();
        }
    }

    @Override
    public void onMatchFailed(String message) {
        // A fixed tip replaces an empty server message. The UI is then reset the same way as when
        // a call ends.
        String tip = "匹配失败";
        if (!StringUtils.isEmpty(message)) {
            tip = message;
        }
        FlashToast.show(activity, tip);
        onCallEnded();
    }

    @Override
    public void stopBackground() {
        backgroundPresenter.stop();
    }

    @Override
    public void onGiftCount(int count) {
        giftPanelPresenter.setGiftCount(count);
    }

    /**
     * 外部接收到礼物
     *
     * @param giftInfo
     */
    @Override
    public void onGiftReceived(String sender, String message, GiftInfo giftInfo) {
        // Events arriving after destroy are dropped; otherwise only the gift's content is shown.
        if (state == STATE_DESTROYED) return;

        giftPresenter.showGift(giftInfo.getContent());
    }

    /**
     * Set to true by onUserChanged just before matching restarts.
     */
    public boolean isChangingUser = false;

    public void onGiftSent(int coins) {
        // The renew tip appears only when quota is used up and needRenewTip is set. The sent coins
        // are then passed to refreshGiftCount, so 0 coins leaves the gift panel unchanged.
        if (!hasChatQuota() && needRenewTip) {
            Logger.debug("uu", "礼物赠送成功后，钻石余额不足，显示续费提醒");
            voipCallPresenter.showRenewTip();
        }
        refreshGiftCount(coins);
    }
}
