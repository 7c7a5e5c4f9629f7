/*
 * Implements the video sub-screen. It inflates the sub-screen layout, optionally mounts a supplied
 * playback view into its video container, and redraws the layout for a filled or an empty slot.
 * updateView shows the info bar and the video, writes the user's lot count next to an icon and
 * tags the views with the user; updateEmptyView hides those parts and shows the empty layout.
 * updateVoiceLevel animates the voice icon while the sound level stays above a threshold. Both
 * update methods require a playback view, so only the three-argument constructor yields an
 * instance they can draw.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.utils.CountFormatter;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 视频播放画面业务Bean
 */

public class VideoSubScreenBean extends BaseSubScreenBean {


    /**
     * 视频控件
     */
    private View videoView;

    /**
     * 上一次声音交互时，时间戳
     */
    private long lastVoiceTime = 0;

    /**
     * Inflating with the parent but attachToRoot false gives the root the parent's layout params
     * without adding it to the parent; adding getScreenView() somewhere is left to the caller.
     */
    public VideoSubScreenBean(Context context, RelativeLayout parentView) {
        super(BaseSubScreenBean.SCREEN_NORMAL);

        setScreenView((FrameLayout) LayoutInflater.from(context).inflate(R.layout.jy_single_live_screen_video_layout, parentView, false));

    }

    public VideoSubScreenBean(Context context, RelativeLayout parentView, View videoView) {

        this(context, parentView);

        // videoView is stored first so that getView can return it later. attachVideoView does
        // nothing if either the screen view or videoView is null.
        this.videoView = videoView;

        attachVideoView(videoView);

    }


    /**
     * 挂载视频控件
     */
    private void attachVideoView(View videoView) {

        if (getScreenView() == null || videoView == null) {
            return;
        }

        FrameLayout flVideoContainer = getScreenView().findViewById(R.id.view_video_container);

        // Clearing the container first leaves the given view as its only child. addView throws if
        // videoView already has a parent, so it must arrive detached.
        flVideoContainer.removeAllViews();

        flVideoContainer.addView(videoView);

    }


    @Override
    public View getView() {

        if (this.videoView == null) {

            // Thrown whenever no playback view was supplied; updateView and updateEmptyView both
            // call getView, so they throw as well on such an instance.
            throw new RuntimeException("未初始化媒体播放控件！");
        }

        return videoView;
    }


    @Override
    public void updateView(Context context, BaseLiveRoomPresenter roomPresenter) {

        // 视频子窗口不存在，不进行UI更新
        FrameLayout subScreenView = getScreenView();

        if (subScreenView == null) {

            Logger.error(
                    "JYLiveRoomBaseSubScreenBean",
                    "updataSubScreenView fail!\n" +
                            "case: subScreenView is null !"
            );

            return;
        }

        // 获取媒体播放控件，未初始化时抛出异常
        View videoView = getView();

        // 自身信息ui控制
        ((RelativeLayout) subScreenView.findViewById(R.id.rl_video_info_layout)).setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        subScreenView.findViewById(R.id.rl_screen_video_empty_layout).setVisibility(View.GONE);

        // 用户花瓣数值
        TextView tvUserLot = subScreenView.findViewById(R.id.tv_video_user_lot);

        // getUser() is set by updateSubScreen before it calls updateView, so a direct call with no
        // user fails here. An empty lot value shows " 0"; otherwise CountFormatter formats it, and
        // the leading space separates the number from the icon.
        if (StringUtil2.isEmpty(getUser().getLotValue())) {

            tvUserLot.setText(" 0");

        } else {

            tvUserLot.setText(" " + CountFormatter.format(getUser().getLotValue()));

        }

        Drawable drawableXin = context.getResources().getDrawable(R.drawable.jy_single_live_ui_virtual_currency_petal_icon);

        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not appear.
        drawableXin.setBounds(0, 0, drawableXin.getMinimumWidth(), drawableXin.getMinimumHeight());

        tvUserLot.setCompoundDrawables(drawableXin, null, null, null);

        // 每个Tag加入窗口信息
        tvUserLot.setTag(getUser());

        // 播放控件传递用户标识
        if (videoView != null) {

            // The playback view and the lot text carry the LiveUser object, while the container
            // carries only the user id string. updateEmptyView replaces that tag with "empty", so
            // the container's tag tells a filled slot from an empty one.
            videoView.setTag(getUser());
        }

        // screenView标签窗口所属用户id
        if (subScreenView != null) {

            subScreenView.setTag(getUser().getUserId());
        }

        // 更新子画面容器
        setScreenView(subScreenView);

    }


    /**
     * 更新空窗口子画面样式
     */
    @Override
    public void updateEmptyView(Context context, BaseLiveRoomPresenter roomPresenter) {

        // 视频子窗口不存在，不进行UI更新
        FrameLayout subScreenView = getScreenView();

        if (subScreenView == null) {

            Logger.error(
                    "JYLiveRoomBaseSubScreenBean",
                    "updataEmptySubScreenView fail!\n" +
                            "case: subScreenView is null !"
            );

            return;
        }

        // 获取媒体播放控件，未初始化时抛出异常
        View videoView = getView();

        // 关闭连麦图标
        ImageView ivCloseLinkMic = subScreenView.findViewById(R.id.iv_close_link_mic);

        // 自身信息ui控制
        RelativeLayout rlVideoInfo = subScreenView.findViewById(R.id.rl_video_info_layout);

        // 默认头像
        CircleImageView civDefault = subScreenView.findViewById(R.id.civ_video_default);

        FrameLayout flLiveScreenBg = subScreenView.findViewById(R.id.fl_live_screen_bg);

        RelativeLayout rlEmptyScreen = subScreenView.findViewById(R.id.rl_screen_video_empty_layout);

        // UI 卸载
        videoView.setVisibility(View.GONE);
        ivCloseLinkMic.setVisibility(View.GONE);
        rlVideoInfo.setVisibility(View.GONE);
        civDefault.setVisibility(View.GONE);
        rlEmptyScreen.setVisibility(View.VISIBLE);

        // 直播间白天模式和黑夜模式
        if (!LiveRoomManager.getInstance().getRoomInfo().getRoomTheme().isNightMode()) {
            // Only day mode sets a background here; in night mode the container keeps whatever
            // background it already had.
            flLiveScreenBg.setBackgroundResource(R.color.jy_live_ui_jy_live_room_background_day);
        }

        // 空窗口标签
        subScreenView.setTag("empty");

    }


    public void updateVoiceLevel(Context context, double soundlevel) {

        // Proceeds only while the muted flag is false.
        if (isMuted()) {
            return;
        }

        FrameLayout subScreenView = getScreenView();

        if (subScreenView == null) {

            Logger.error(
                    "JYLiveRoomBaseSubScreenBean",
                    "updataVioceView fail!\n" +
                            "case: subScreenView is null !"
            );

            return;
        }


        ImageView ivVioceIcon = subScreenView.findViewById(R.id.iv_voice_icon);

        if (ivVioceIcon != null) {

            // Above a level of 10, the animation restarts at most once every 500 ms. For example,
            // loud samples at 1000, 1300 and 1600 ms start it at 1000 and again at 1600. The cast
            // below requires the voice animation resource to load as an AnimationDrawable.
            if (soundlevel > 10) {

                if (System.currentTimeMillis() - lastVoiceTime > 500) {

                    ivVioceIcon.setImageResource(R.drawable.jy_single_live_ui_screen_voice_anim);

                    ((AnimationDrawable) ivVioceIcon.getDrawable()).start();

                    lastVoiceTime = System.currentTimeMillis();

                }

            } else {

                ivVioceIcon.setImageResource(R.drawable.jy_single_live_ui_screen_voice_icon_01);

                // Zeroing the timestamp lets the next loud sample start the animation at once,
                // however recently it last started.
                lastVoiceTime = 0;
            }

        }

    }

    @Override
    public boolean hasRoomUser(LiveUser user) {
        // Applies the same test as the base method: a non-null user with a non-empty id that
        // LiveRoomManager finds in the room.
        return user != null
                && !StringUtil2.isEmpty(user.getUserId())
                && LiveRoomManager.getInstance().findUser(user.getUserId()) != null;
    }
}
