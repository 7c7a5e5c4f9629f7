/*
 * Drives the seat stage of a double audio room. It inflates the stage into the fragment's screen
 * container and fills it with the room host followed by the seat users from LiveRoomManager.
 * Clicks on a seat are routed to the bottom panel presenter or to a seat application. Between
 * onStart and onDestroy, a local broadcast receiver either refreshes the seats or plays a per-user
 * voice animation, and live events change the seat lock state or a user's fan score before
 * refreshing. onInit must run before onStart, because showScreenLayout looks up the stage inside
 * the container that inflateScreenLayout stores.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.utils.StateUtil;

import com.cyvaza.common.live.protocol.events.FansScoreEvent;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.NightModelEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenters.sub.LiveChatSubPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.fragment.JYDoubleAudioLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.DoubleAudioLivePresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen.holder.AudioScreenHolder;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.service.JYLiveRoomForDoubleOperationService;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import syvelio.mage.jump.JumpParams;

import java.util.ArrayList;

public class ScreenSubPresenter implements LiveChatSubPresenter {

    /**
     * Owner presenter, used to reach the fragment, its live context and the bottom panel
     * presenter.
     */
    private DoubleAudioLivePresenter presenter;
    /**
     * Stage view found inside container; it is reassigned on every show and nulled in onDestroy,
     * so each use checks it first.
     */
    private JYDoubleAudioLiveRoomScreenLayout screenLayout;
    /**
     * The fragment's screen container, cleared and refilled in inflateScreenLayout and made
     * visible by showScreenLayout.
     */
    private FrameLayout container;

    /**
     * 刷新舞台座位的action
     */
    public final static String SCREEN_UPDATE_ACTION = "screen_updata_ui";
    /**
     * 刷新座位语音动画的action
     */
    public final static String SCREEN_VOICE_UPDATE_ACTION = "screen_updata_voice_ui";

    /**
     * Registered in onStart and unregistered in onDestroy on the LocalBroadcastManager of the
     * fragment's live context, so only broadcasts sent through that manager reach it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 如果intent不合法，就不处理
            if (intent == null || StringUtil2.isEmpty(intent.getAction()))
                return;

            // 如果Activity销毁了那么就也不用处理了
            if (StateUtil.isContextInvalid(context))
                return;

            String action = intent.getAction();
            if (SCREEN_UPDATE_ACTION.equals(action)) {
                refreshSeatUsers();
            } else if (SCREEN_VOICE_UPDATE_ACTION.equals(action)) {
                // The voice broadcast carries the speaking user's id under "userId" and a level
                // under "db"; both are passed on to that user's seat holder.
                String userId = JumpParams.getString("userId", intent);
                double db = JumpParams.getDouble("db", intent);
                playVoiceAnimation(userId ,db);
            }
        }
    };
    /**
     * Dispatches on the id of the clicked view inside a seat, so a new clickable child needs its
     * own branch here; clicks with any other id are ignored.
     */
    private JYDoubleAudioLiveRoomScreenLayout.SeatClickListener seatClickListener = new JYDoubleAudioLiveRoomScreenLayout.SeatClickListener() {
        @Override
        public void onSeatClick(View itemView, JYLiveUser user, int index) {
            if (R.id.rl_audio_user_layout == itemView.getId()) { //点用户头像和名称
                if (presenter != null && presenter.getBottomPanelPresenter() != null) {
                    presenter.getBottomPanelPresenter().showUserCard(user);
                }
            } else if (R.id.live_ui_screen_voice_iv_stop_icon == itemView.getId()) { //禁用/解禁某人演唱
                // The anchor toggles the clicked user's singing, while any other viewer gets the
                // panel's own stop-icon handling.
                if (LiveRoomManager.getInstance().isAnchor()) { //主播身份
                    presenter.getBottomPanelPresenter().switchUserSinging(user);
                } else {
                    presenter.getBottomPanelPresenter().onStopIconClick();
                }
            } else if (R.id.jy_live_screen_empty_icon_layout_area == itemView.getId() ||
                    R.id.jy_live_screen_btn_tv == itemView.getId()) { //点开启演唱

                // The anchor opens the song picker, while a viewer applies for a seat only when
                // not already seated, so taps from a seated user send nothing.
                if (LiveRoomManager.getInstance().isAnchor()) { //主播身份
                    if (presenter != null && presenter.getBottomPanelPresenter() != null) {
                        presenter.getBottomPanelPresenter().openSongPicker();
                    }
                } else { //不是主播
                    String userId = LiveRoomManager.getInstance().getRoom().getCurrentUser().getUserId();
                    if (!LiveRoomManager.getInstance().isSeatUser(userId)) {
                        JYLiveRoomForDoubleOperationService.applyForSeat();
                    }
                }
            }
        }
    };

    public ScreenSubPresenter(DoubleAudioLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInit() {
        inflateScreenLayout();
    }

    @Override
    public void onStart() {
        // Returns without registering or showing anything when the fragment or its live context is
        // not available yet.
        if (presenter == null || presenter.getFragment() == null || ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext() == null)
            return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SCREEN_UPDATE_ACTION);
        intentFilter.addAction(SCREEN_VOICE_UPDATE_ACTION);
        LocalBroadcastManager.getInstance(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext()).registerReceiver(receiver, intentFilter);

        showScreenLayout();
    }

    @Override
    public void onDestroy() {
        /**
         * 取消广播
         */
        if (null != receiver && presenter != null && presenter.getFragment() != null && ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext() != null) {
            // Unregisters on the manager of the same live context that onStart registered with.
            LocalBroadcastManager.getInstance(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext()).unregisterReceiver(receiver);
        }

        if (screenLayout != null) {
            screenLayout = null;
        }

        // Seat tasks of the operation service are stopped even when the unregister step was
        // skipped.
        JYLiveRoomForDoubleOperationService.stopSeatTasks();
    }

    @Override
    public void onReset() {
        if (screenLayout != null) {
            // reset clears the stage's own state before showScreenLayout rebuilds the seats from
            // the room data.
            screenLayout.reset();
        }
        showScreenLayout();
    }

    /**
     * 将舞台布局，添加到容器
     */
    private void inflateScreenLayout() {
        // If the fragment has no screen container, the stage is never created and setupSeats later
        // does nothing.
        container = ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getScreenContainer();
        if (container == null)
            return;

        FrameLayout screenContainer = (FrameLayout) LayoutInflater.from(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext()).inflate(
                R.layout.jy_live_double_audio_ui_screen_layout,
                container,
                false);

        // 先清空容器里的所有View
        container.removeAllViews();

        // 将舞台布局添加给容器
        container.addView(screenContainer);

        // The params come from inflating against container, so the cast holds; the stage is pushed
        // 70 dp below the container's top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) screenContainer.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext(), 70.0f);
        screenContainer.setLayoutParams(layoutParams);

        // 获取舞台布局
        screenLayout = (JYDoubleAudioLiveRoomScreenLayout) screenContainer.findViewById(R.id.jy_live_double_audio_screen_layout);
    }

    /**
     * 展示舞台布局
     */
    private void showScreenLayout() {
        // Seats are built only once the room, its config and a non-empty room id exist; otherwise
        // the stage is left as it is.
        if (LiveRoomManager.getInstance().getRoom() == null || LiveRoomManager.getInstance().getRoom().getRoomConfig() == null)
            return;

        if (presenter == null || presenter.getFragment() == null || ((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext() == null)
            return;

        if (StringUtil2.isEmpty(LiveRoomManager.getInstance().getRoom().getRoomConfig().getRoomId()))
            return;

        if (!StateUtil.isViewInvalid(container)) {
            container.setVisibility(View.VISIBLE);
            // Looks the stage up again so screenLayout points at the view currently in the
            // container.
            screenLayout = (JYDoubleAudioLiveRoomScreenLayout) container.findViewById(R.id.jy_live_double_audio_screen_layout);
        }

        // 设置Screen座位
        setupSeats();
    }

    /**
     * 设置座位布局
     */
    private void setupSeats() {
        if (screenLayout != null) {
            // Posting defers the rebuild to the view's message queue, and the validity check
            // inside covers the stage being detached in the meantime.
            screenLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (StateUtil.isViewInvalid(screenLayout))
                        return;

                    // The host goes first, then the seat users in the room's order; with no room
                    // the list stays empty and clearSeats still empties the stage.
                    ArrayList<JYLiveUser> users = new ArrayList<>();
                    if (presenter != null && LiveRoomManager.getInstance() != null && LiveRoomManager.getInstance().getRoom() != null) {
                        if (LiveRoomManager.getInstance().getRoom().getHost() != null) //主持人
                            users.add(LiveRoomManager.getInstance().getRoom().getHost());

                        if (LiveRoomManager.getInstance().getRoom().getSeatUsers() != null) //麦上用户
                            users.addAll(LiveRoomManager.getInstance().getRoom().getSeatUsers());
                    }

                    // 设置座位布局模式
                    screenLayout.setSeatLayoutModel(1);

                    // 设置ITEM点击监听
                    screenLayout.setSeatLayoutOnClickListener(seatClickListener);

                    // 清除目前的布局
                    screenLayout.clearSeats();

                    // 摆放新的座位
                    screenLayout.setUsers(users);

                    onSeatsLaidOut();
                }
            });
        }
    }

    /**
     * 当座位被摆好
     **/
    private void onSeatsLaidOut() {
        if (presenter == null || presenter.getFragment() == null)
            return;

        StateUtil.isContextInvalid(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getLiveContext());
    }

    /**
     * 刷新座位数据
     */
    private void refreshSeatUsers() {
        // Builds the same host-then-seat-users list as setupSeats but only hands it to the
        // existing stage through setUsers, without clearing seats or setting the model and
        // listener again.
        if (LiveRoomManager.getInstance() == null || LiveRoomManager.getInstance().getRoom() == null)
            return;
        ArrayList<JYLiveUser> users = new ArrayList<>();
        if (presenter != null && LiveRoomManager.getInstance() != null && LiveRoomManager.getInstance().getRoom() != null) {
            if (LiveRoomManager.getInstance().getRoom().getHost() != null) //主持人
                users.add(LiveRoomManager.getInstance().getRoom().getHost());

            if (LiveRoomManager.getInstance().getRoom().getSeatUsers() != null) //麦上用户
                users.addAll(LiveRoomManager.getInstance().getRoom().getSeatUsers());
        }

        if (screenLayout != null) {
            // 刷新列表
            screenLayout.setUsers(users);
        }
    }

    @Override
    public boolean onLiveEvent(LiveEvent liveEvent) {
        // Type 1007 is handled as a NightModelEvent and type 1024 as a FansScoreEvent, and true
        // marks the event as handled; any other type, or a fan event without a user, returns
        // false.
        if (1007 == liveEvent.getType()) {
            NightModelEvent event = (NightModelEvent) liveEvent;
            if (event == null) {
                return false;
            }
            setSeatState(event.state);
            return true;
        } else if (1024 == liveEvent.getType()) {
            FansScoreEvent event = (FansScoreEvent) liveEvent;
            if (event == null) {
                return false;
            }
            if (event.user == null) {
                return false;
            }
            setUserScore(event.user.getUserId(), event.score);
            return true;
        }
        return false;
    }

    /**
     * 设置锁座状态
     */
    public synchronized void setSeatState(int seatState) {
        //如果设置已锁，但是当前本身就是已经锁了的
        if (LiveRoomManager.getInstance().getRoom().getRoomConfig().isSeatLocked() && seatState == 1) {
            return;
        }
        //如果设置解锁，但是当前本身是解锁的
        if (!LiveRoomManager.getInstance().getRoom().getRoomConfig().isSeatLocked() && seatState != 1) {
            return;
        }
        //锁座状态
        LiveRoomManager.getInstance().getRoom().getRoomConfig().setSeatState(seatState);

        // Reached only on a real change. Only the value 1 is compared as locked, so locked with 1,
        // or unlocked with any other value, returns early. Unlocked with 1, or locked with 0,
        // writes the new state and redraws the seats.
        refreshSeatUsers();
    }

    /**
     * 设置用户分数
     */
    public void setUserScore(String uid, int mScore) {
        // Unknown ids change nothing; otherwise the score is stored as a string on the room's user
        // object and the seats are redrawn to show it.
        JYLiveUser user = LiveRoomManager.getInstance().findUser(uid);
        if (user != null) {
            user.setFansScore(mScore + "");
            refreshSeatUsers();
        }
    }

    /**
     * 刷新图层
     */
    @Override
    public void onRefresh() {
        // Reruns the same checks and seat rebuild as onStart, without touching the receiver.
        showScreenLayout();
    }

    /**
     * 根据用户id获取对应对应座位，设置语音动画
     **/
    private void playVoiceAnimation(String userId ,double db) {
        if (StateUtil.isViewInvalid(screenLayout))
            return;

        // A user with no seat on the stage gets no animation; otherwise the fragment's activity is
        // passed to the holder along with the level.
        AudioScreenHolder audioHolder = screenLayout.findHolderByUserId(userId);
        if (audioHolder != null) {
            audioHolder.showVoiceAnimation(((JYDoubleAudioLiveRoomFragment) presenter.getFragment()).getActivity(), db);
        }
    }
}
