/*
 * Renders one seat in the screen area of a two-person audio live room, switching between an
 * empty-seat placeholder and an occupied-seat view depending on whether a user has been set. The
 * constructor inflates the seat layout when no itemView exists, binds the views and draws once;
 * callers then set a user with setUser and call refresh to redraw. The empty state differs by
 * role: the anchor sees an invite prompt, while a viewer sees an animated placeholder once
 * LiveRoomManager reports that they have applied, and an apply prompt otherwise. Every clickable
 * area reports to one SeatClickListener with the seat's user and position, and updateVoiceLevel
 * throttles a voice-wave frame animation.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.sdk.base.ui.common.BaseUiUtils;
import com.cyvaza.common.live.sdk.base.utils.TextEllipsizeUtils;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen.JYDoubleAudioLiveRoomScreenLayout;
import com.cyvaza.common.live.sdk.jy.ui.utils.CountFormatter;
import com.cyvaza.common.live.sdk.middleware.holder.BaseLiveItemHolder;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 功能描述：双人直播间屏幕区域连麦用户显示界面holder
 */
public class AudioScreenHolder extends BaseLiveItemHolder {

    // 视频容器
    private FrameLayout mediaContainer;
    // 空座位
    private RelativeLayout emptyLayout;
    /**
     * Seat occupant; null means the seat is empty, and refresh uses that to choose which state to
     * draw.
     */
    private com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser user;
    /**
     * Receives every click from the seat's clickable views through clickHandler; while it is null,
     * clicks are ignored.
     */
    private JYDoubleAudioLiveRoomScreenLayout.SeatClickListener clickListener;

    // 占位图标区域
    private FrameLayout emptyIconArea;
    // 占位图标
    private ImageView applyIcon;
    // 占位按钮动画区域
    private View applyAnimLayout;
    // 占位按钮文字
    private TextView applyText;

    // 用户布局
    private ConstraintLayout userInfoLayout;
    // 头像
    private CircleImageView userHeadImage;
    // 用户昵称
    private TextView userNameText;
    // 音浪图标
    private ImageView voiceIcon;
    // 音浪动画刷新时间
    private long lastVoiceAnimTime = 0;

    // 音频用户布局：包括用户头像，昵称等基本信息
    private RelativeLayout audioUserLayout;
    // 停止讲话按钮
    private ImageView stopIcon;
    /**
     * Shows the occupant's lot value, prefixed with a space.
     */
    private TextView voiceUserLotText;

    public AudioScreenHolder(ViewGroup parent, int position) {
        super(parent, position);
        // initViews reads parent and itemView, inherited from BaseLiveItemHolder, so it can only
        // run after super has set them.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 如果屏幕为null，或已经被销毁了
        if (parent == null || ViewUtils.isDestroyed(parent)) {
            // Returning early skips binding, so every view field stays null.
            return;
        }
        // An existing itemView is reused; otherwise the seat layout is inflated with attachToRoot
        // false, leaving it to the caller to add the view to a parent.
        if (itemView == null) {
            // 创建条目
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jy_live_double_audio_ui_screen_item_layout, parent, false);
        }
        // Binding must come before refresh, because both show methods read the bound fields.
        bindViews();
        refresh();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        mediaContainer = itemView.findViewById(R.id.view_media_container);
        userInfoLayout = itemView.findViewById(R.id.jy_double_audio_user_info_layout);
        audioUserLayout = itemView.findViewById(R.id.rl_audio_user_layout);
        voiceUserLotText = itemView.findViewById(R.id.live_ui_screen_voice_tv_voice_user_lot);
        userNameText = itemView.findViewById(R.id.live_ui_screen_voice_tv_voice_user_name);
        userHeadImage = itemView.findViewById(R.id.live_ui_screen_voice_civ_user_head);
        stopIcon = itemView.findViewById(R.id.live_ui_screen_voice_iv_stop_icon);
        voiceIcon = itemView.findViewById(R.id.live_ui_screen_voice_iv_voice_icon);

        emptyLayout = itemView.findViewById(R.id.ll_screen_audio_empty_layout);
        emptyIconArea = itemView.findViewById(R.id.jy_live_screen_empty_icon_layout_area);
        applyIcon = itemView.findViewById(R.id.jy_live_screen_icon_btn);
        applyAnimLayout = itemView.findViewById(R.id.jy_live_screen_icon_btn_anim_layout);
        applyText = itemView.findViewById(R.id.jy_live_screen_btn_tv);

        // All five clickable areas share one handler, so the listener tells them apart by the View
        // it receives.
        userInfoLayout.setOnClickListener(clickHandler);
        audioUserLayout.setOnClickListener(clickHandler);
        stopIcon.setOnClickListener(clickHandler);
        emptyIconArea.setOnClickListener(clickHandler);
        applyText.setOnClickListener(clickHandler);
    }

    /**
     * 重新刷新条目数据
     */
    public void refresh() {
        if (itemView == null) return;
        if (ViewUtils.isDestroyed(itemView)) return;
        // A null user means an empty seat; any non-null user draws the occupied view.
        if (getUser() == null) {
            showEmptyState();
        } else {
            showUserState();
        }
    }

    /**
     * 显示空状态，即没有连上麦的时候
     */
    private void showEmptyState() {
        // Without room info nothing changes and the previous state stays on screen; the viewer
        // branch below also needs room info to get the current user's id.
        if (LiveRoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        if (!ViewUtils.isDestroyed(mediaContainer)) {
            mediaContainer.setVisibility(View.GONE);
        }
        if (!ViewUtils.isDestroyed(userInfoLayout)) {
            userInfoLayout.setVisibility(View.GONE);
        }
        if (!ViewUtils.isDestroyed(emptyLayout)) {
            emptyLayout.setVisibility(View.VISIBLE);

            // 如果是主播的话 显示的为：邀请上麦
            if (LiveRoomManager.getInstance().isAnchor()) {
                // 设置占位图标
                if (applyIcon != null) {
                    // Anchor branch: the placeholder shows the invite text with the apply
                    // animation hidden.
                    applyIcon.setImageResource(R.drawable.jy_live_video_screen_apply_icon);
                }
                // 设置占位按钮动画
                if (applyAnimLayout != null) {
                    applyAnimLayout.setVisibility(View.GONE);
                }
                // 设置占位按钮文字
                if (applyText != null) {
                    applyText.setText("邀请上麦");
                }
            } else {
                // 设置占位图标
                if (applyIcon != null) {
                    applyIcon.setImageResource(R.drawable.jy_live_video_screen_apply_icon);
                }

                // 设置占位按钮文字样式
                if (applyText != null) {
                    BaseUiUtils.setTextStyle(applyText, applyText.getContext(), false, -1);
                }

                String userId = LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().getUserId();
                // Whether the current viewer has already applied decides between the animated
                // placeholder and the apply text.
                boolean isApply = LiveRoomManager.getInstance().hasApplied(userId);

                // 占位按钮布局动画
                Animation applyAmin = null;
                if (applyAnimLayout != null) {
                    // A fresh animation is loaded on each refresh, and any running one is cleared
                    // first so it restarts from the beginning.
                    applyAmin = AnimationUtils.loadAnimation(applyAnimLayout.getContext(), R.anim.jy_live_anim_random_linkmic_bg);
                    if (applyAnimLayout.getAnimation() != null) {
                        applyAnimLayout.clearAnimation();
                    }
                }

                // 已申请时播放动画
                if (isApply) {
                    // Applied: the text becomes INVISIBLE rather than GONE, so it keeps its layout
                    // space while the animation layer plays.
                    applyIcon.setVisibility(View.VISIBLE);
                    // 隐藏文字
                    applyText.setVisibility(View.INVISIBLE);
                    applyAnimLayout.setVisibility(View.VISIBLE);
                    applyAnimLayout.startAnimation(applyAmin);
                } else {
                    // Not applied: the animation layer is removed and the apply text is shown.
                    applyAnimLayout.setVisibility(View.GONE);
                    applyText.setVisibility(View.VISIBLE);
                    applyText.setText("立即上麦");
                }
            }
        }
    }

    /**
     * 显示用户状态，即已经上麦的，有用户信息的时候
     */
    private void showUserState() {

        // Occupied seat: the placeholder is hidden and the media container and user info are
        // shown.
        if (!ViewUtils.isDestroyed(emptyLayout)) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (!ViewUtils.isDestroyed(mediaContainer)) {
            mediaContainer.setVisibility(View.VISIBLE);
        }
        if (!ViewUtils.isDestroyed(userInfoLayout)) {
            userInfoLayout.setVisibility(View.VISIBLE);
            // 显示静麦按钮
            if (stopIcon != null) {
                // The stop button follows isUserOnMic: the anchor sees it on a guest's seat, and a
                // viewer sees it on their own seat.
                stopIcon.setVisibility(isUserOnMic() ? View.VISIBLE : View.GONE);
            }

            if (voiceUserLotText != null) {
                // An empty lot value is shown as " 0"; otherwise CountFormatter formats it.
                if (StringUtils.isEmpty(getUser().getLotValue())) {
                    voiceUserLotText.setText(" 0");
                } else {
                    voiceUserLotText.setText(" " + CountFormatter.format(getUser().getLotValue()));
                }
            }

            if (audioUserLayout != null) {
                audioUserLayout.setVisibility(View.VISIBLE);

                // 设置用户昵称
                if (userNameText != null) {
                    // The nickname is shortened by TextEllipsizeUtils with a limit of 12.
                    userNameText.setText(TextEllipsizeUtils.ellipsize(getUser().getNickname(), 12));
                }

                // 设置用户头像
                if (userHeadImage != null) {
                    // Glide loads the avatar asynchronously, tied to the image view's context.
                    Glide.with(userHeadImage.getContext()).load(getUser().getAvatarUrl())
                            .into(userHeadImage);
                }
            }
        }
    }

    /**
     * The container for the occupant's media; it is visible only in the occupied state.
     */
    public FrameLayout getMediaContainer() {
        return mediaContainer;
    }

    /**
     * 获取当前显示的房间用户
     */
    public com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser getUser() {
        return user;
    }

    public void setUser(com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser user) {
        this.user = user;
    }

    public void release() {
    }

    //*********************************按钮点击事件处理部分********************************//

    private ViewClickListener clickHandler = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (null != clickListener) {
                // Forwards the clicked view with the current user, which is null for an empty
                // seat, and the position the holder was created with.
                clickListener.onSeatClick(v, getUser(), position);
            }
        }
    };

    /**
     * 获取是否显示静麦按钮
     */
    private boolean isUserOnMic() {
        // With no occupant the stop button is never shown.
        if (getUser() == null) {
            return false;
        }
        // Anchor viewing a guest's seat → true; anchor viewing their own seat → false; viewer
        // viewing their own seat → true; viewer viewing another user's seat → false.
        if (LiveRoomManager.getInstance().isAnchor()) {
            // 自己是房主
            if (!LiveRoomManager.getInstance().isCurrentUser(getUser().getUserId())) {
                return true;
            }
        } else {
            if (LiveRoomManager.getInstance().isCurrentUser(getUser().getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置监听
     */
    public void setClickListener(JYDoubleAudioLiveRoomScreenLayout.SeatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 更新声音信息
     */
    public void updateVoiceLevel(Context mContext, double voiceLevel) {
        if (voiceIcon != null) {
            // Levels of 10 or less count as silence; a level of 15 at t=1000 ms with
            // lastVoiceAnimTime 0 starts the wave and stores 1000.
            if (voiceLevel > 10) {
                // Throttle: at t=1400 only 400 ms have passed, which is not over 600, so the wave
                // is left running; at t=1700, 700 ms have passed and it restarts.
                if (System.currentTimeMillis() - lastVoiceAnimTime > 600) {
                    voiceIcon.setBackgroundResource(R.drawable.jy_live_anim_screen_voice_linkmic_bg);
                    // Setting the background first makes getBackground return the animation-list
                    // drawable, which is then cast and started.
                    AnimationDrawable frameAnimation = (AnimationDrawable) voiceIcon.getBackground();
                    frameAnimation.start();
                    lastVoiceAnimTime = System.currentTimeMillis();
                }
            } else {
                // 默认不显示音浪
                voiceIcon.setBackgroundResource(R.color.transparent);
                // Resetting to 0 lets the next loud level start the wave at once, with no throttle
                // delay.
                lastVoiceAnimTime = 0;
            }
        }
    }

}
