/*
 * Coordinates one video chat session for VideoChatActivity. The constructor looks up the three
 * containers, builds the view and controller components and observes the activity lifecycle.
 * loadIntentParams then reads the partner from the intent, starts the preview and binds the top
 * bar. When a call response arrives with a flash config, scheduleCountdown picks NotReadyState or
 * LatePartnerState from the appointed time and the presenter joins the channel. Later callbacks
 * update the shared VCUser and forward to currentState, and ON_DESTROY exits the state, cancels
 * the timer and resets the config.
 */
package com.cyvaza.sdk.vc.chat;

import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.chat.callback.VideoChatCallback;
import com.cyvaza.sdk.vc.chat.component.ControlPanel;
import com.cyvaza.sdk.vc.chat.component.StatusBar;
import com.cyvaza.sdk.vc.chat.component.TopBarView;
import com.cyvaza.sdk.vc.chat.module.CallView;
import com.cyvaza.sdk.vc.chat.module.CountdownView;
import com.cyvaza.sdk.vc.chat.module.MediaController;
import com.cyvaza.sdk.vc.chat.module.ResultView;
import com.cyvaza.sdk.vc.chat.module.RoomController;
import com.cyvaza.sdk.vc.chat.state.LatePartnerState;
import com.cyvaza.sdk.vc.chat.state.NotReadyState;
import com.cyvaza.sdk.vc.chat.state.base.PresenterState;
import com.cyvaza.sdk.vc.common.timer.CallTimer;
import com.cyvaza.sdk.vc.framework.bean.FlashConfig;
import com.cyvaza.sdk.vc.framework.bean.VCUser;
import com.cyvaza.sdk.vc.widget.CustomToast;

import org.json.JSONObject;

public class VideoChatPresenter implements LifecycleObserver, VideoChatCallback {

    public CountdownView headerView;
    public MediaController mediaController;

    public RoomController roomController;
    public TopBarView topBarView;
    public ControlPanel controlPanel;

    public StatusBar statusBar;

    public ResultView sessionHelper;

    public CallView optionsPanel;

    private VideoChatActivity activity;

    /**
     * 约定时间
     */
    public long appointedTime;

    /**
     * 聊天对方的数据
     */
    private VCUser user = new VCUser();

    /**
     * 计时器
     */
    private CallTimer countdownTimer;

    /**
     * 是否连接上了
     */
    public boolean connected = false;

    /** 房间id */
    public String roomId;

    /** 顶部标题栏 */
    public FrameLayout titleContainer;

    /** 底部操作栏 */
    public FrameLayout bottomContainer;

    /** 全屏视频容器 */
    public FrameLayout fullScreenContainer;

    /**
     * Receives most events; null until setState is first called.
     */
    public PresenterState currentState;

    /**
     * Must run after the activity's content is in place, since the containers are found by id
     * here; VideoChatActivity builds it in onPermissionGranted.
     */
    public VideoChatPresenter(VideoChatActivity activity) {
        this.activity = activity;
        // Registering as an observer is what makes the annotated onDestroy run on the activity's
        // ON_DESTROY.
        activity.getLifecycle().addObserver(this);

        titleContainer = activity.findViewById(R.id.title_container);
        bottomContainer = activity.findViewById(R.id.bottom_container);
        fullScreenContainer = activity.findViewById(R.id.full_screen_container);

        headerView = new CountdownView(this);
        mediaController = new MediaController(this);
        mediaController.init();
        roomController = new RoomController(this);
        topBarView = new TopBarView(activity, this);
        controlPanel = new ControlPanel(activity, this);
        statusBar = new StatusBar(activity, this);

    }

    /**
     * 提取页面传值数据
     */
    public void loadIntentParams() {
        // 设置统一标识
        String uniqueId = JumpParams.getString("unique_id", getActivity().getIntent());
        VideoChatConfig.getInstance().setUniqueId(uniqueId);

        // 提取对方房间id
        roomId = JumpParams.getString("room_id", getActivity().getIntent());

        String targetUserId = JumpParams.getString("user_id", getActivity().getIntent());
        String targetPlatform = JumpParams.getString("platform", getActivity().getIntent());
        // A missing partner id or platform closes the screen before the user, header or preview
        // are touched.
        if (StringUtil2.isEmpty(targetUserId) || StringUtil2.isEmpty(targetPlatform)) {
            CustomToast.show(getActivity(), "参数异常");
            getActivity().finish();
            return;
        }

        user = new VCUser();

        // 对方初始状态
        int status = JumpParams.getInt("status", getActivity().getIntent());
        user.setStatus(status);
        user.setUserId(targetUserId);
        // 构建对方的统一id
        if (targetPlatform.equals("cyvaza")) {
            // Platform "cyvaza" gives prefix 101 and "baihe" gives 100, so user id "42" becomes
            // "10142". Any other platform leaves the unique id unset and carries on.
            String targetUniqueUserId = "101" + targetUserId;
            user.setUniqueUserId(targetUniqueUserId);
        } else if (targetPlatform.equals("baihe")) {
            String targetUniqueUserId = "100" + targetUserId;
            user.setUniqueUserId(targetUniqueUserId);
        } else if (StringUtil2.isEmpty(targetUserId) || StringUtil2.isEmpty(targetPlatform)) {
            CustomToast.show(getActivity(), "参数异常");
            getActivity().finish();
            return;
        }

        // 对方昵称
        String nickname = JumpParams.getString("nickname", getActivity().getIntent());
        // 对方头像
        String headPhotoUrl = JumpParams.getString("head_photo_url", getActivity().getIntent());
        user.setNickname(nickname);
        user.setAvatarUrl(headPhotoUrl);

        // These run last, so the user fields above are set before the header, preview and top bar
        // are shown.
        headerView.show();
        mediaController.startPreview();

        // 顶部栏赋值
        topBarView.bindUser();

    }

    /**
     * 根据约定时间切换到对应状态
     */
    public void scheduleCountdown() {
        // The timer is created once and reused on later calls; onDestroy cancels it.
        if (countdownTimer == null) {
            countdownTimer = new CallTimer();
        }

        // 读取约定时间，不是13位毫秒时间戳时按秒转换
        appointedTime = JumpParams.getLong("appointed_time", getActivity().getIntent());

        // Any value whose decimal form is not 13 digits is treated as seconds. A 10-digit value
        // times 1000 becomes 13 digits, and a value of 0 stays 0, which falls into the late
        // branch.
        if (new Long(appointedTime).toString().length() != 13) {
            appointedTime = appointedTime * 1000;
        }

        long callTime = appointedTime;
        long nowTime = System.currentTimeMillis();
        // A positive distance means the appointment is still ahead; zero or negative counts as
        // late.
        long distance = callTime - nowTime;

        // 还没到约定时间
        if (distance > 0L) {
            setState(new NotReadyState(this));
        }
        // 已过约定时间，提示迟到
        else {
            setState(new LatePartnerState(this, "你已迟到%02d:%02d"));
        }
    }

    /**
     * 切换状态：退出旧状态，进入新状态
     *
     * @param newState
     */
    public void setState(PresenterState newState) {

        if (newState == null) {
            return;
        }

        // Passing the current instance again is ignored, so onEnter and onExit never run twice on
        // the same state; a null argument is ignored too.
        if (currentState != newState) {

            // 离开之前的
            if (currentState != null) {
                // The old state's exit always comes before the new state's enter, and currentState
                // already points at the new state when its onEnter runs.
                currentState.onExit();
            }

            currentState = newState;
            // 进入新的
            currentState.onEnter();
        }

    }

    /**
     * 状态更新
     *
     * @param uniqueUserId 对方用户id
     * @param status       对方状态
     */
    public void onStatusChanged(String uniqueUserId, int status, String msg) {
        // 更新状态显示
        user.setStatus(status);
        // The uniqueUserId and msg arguments are not used; only the status reaches the user.
        currentState.onStatusChanged();
    }


    public void clearUser() {
        if (user == null) {
            return;
        }

        Logger.debug("uu", "去结束页");

        user = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (currentState != null) {
            currentState.onExit();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // VideoChatConfig is a shared singleton, so it is reset here to keep this session's values
        // out of the next one.
        VideoChatConfig.getInstance().reset();
    }

    public VideoChatActivity getActivity() {
        return activity;
    }

    /**
     * After clearUser or onSelfExit null the field, this returns a new empty VCUser that is not
     * stored, so callers still get an object.
     */
    public VCUser getUser() {
        if (user == null) {
            return new VCUser();
        }
        return user;
    }

    /**
     * 呼叫返回
     */
    @Override
    public void onCallResponse() {
        // 提取闪聊的参数
        if (VideoChatConfig.getInstance().getFlashConfig() != null) {
            // State and top bar are updated only when a flash config is present; without one the
            // call response does nothing.
            FlashConfig flashConfig = VideoChatConfig.getInstance().getFlashConfig();
            scheduleCountdown();
            topBarView.update(3);
            // 根据平台给uid加不同的前缀，防止冲突
            String platformUid = VideoChatConfig.getInstance().isCyvazaPlatform() ? "1" : "2";
            // The platform digit is prepended to the client uid, so "12345" becomes 112345 on the
            // cyvaza platform and 212345 otherwise. If parsing fails, for example when the joined
            // digits exceed the int range, clientUid stays 0 and the channel is still joined with
            // it.
            int clientUid = 0;
            try {
                clientUid = Integer.parseInt(platformUid + VideoChatConfig.getInstance().getClientUid());
            } catch (Exception e) {
                Logger.error("uu", "转换房间uid出错");
                e.printStackTrace();
            }
            activity.joinChannel(flashConfig.getChannelName(), clientUid);
            // Tip visibility follows whether the flash config carries tip text.
            if (!StringUtil2.isEmpty(flashConfig.getTipText())) {
                statusBar.showTip();
            } else {
                statusBar.hideTip();
            }
            // 更新顶部栏
            topBarView.update(user.getUniqueUserId());
        }
    }

    @Override
    public void onCallAnswered() {
        controlPanel.showPanel();
    }

    @Override
    public void onOnlineCountChanged(int status) {

    }

    @Override
    public void onPartnerStatusChanged(int status) {
        // 更新状态显示
        user.setStatus(status);
        currentState.onStatusChanged();
    }

    /**
     * 连接失败
     */
    @Override
    public void onCallFailed(int callResult, String showContent) {
        // The failure code and text are not shown; the state gets true and the fixed
        // connect-failed string.
        currentState.onChatFinished(true, activity.getString(R.string.lib_vc_chatting_connect_failed));
    }

    /**
     * 清空对方数据
     */
    @Override
    public void onSelfExit() {
        user = null;
    }

    /**
     * 根据返回的Json更新对方数据
     *
     * @param jsonObject
     */
    @Override
    public void onUserInfoLoaded(JSONObject jsonObject) {
        // currentState is told after the user is updated, so it reads the new values.
        user.updateFromJson(jsonObject);
        // 更新状态显示
        currentState.onUserInfoUpdated();
    }

    /**
     * 更新关注状态
     *
     * @param isFollow
     */
    @Override
    public void onFollowResult(boolean isFollow) {
        user.setFollowStatus(!isFollow ? 1 : 0);
        currentState.onFollowStatusChanged();
    }

    @Override
    public void onSwitchChanged(boolean isOpen) {

    }

    @Override
    public void onRoomInfoReceived(int thirdpartyId, String connectRoomId) {

    }
}
