/*
 * Supplies the base live room with its layout and the containers inside it: onCreateView inflates
 * the room layout, shows the exit dialog and registers for connectivity-change broadcasts, and
 * each getter looks up one container by id in the fragment's current view. The getters and
 * applyRoomState all go through getView(), so they only work between onCreateView returning and
 * the view being destroyed. applyRoomState builds the room background for a flag and paints the
 * main layout with it.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;

/**
 * 继承自直播间基础页，主播的有效屏幕内容所在容器封装。
 * 这是最原子类的的封装，不掺杂任何业务逻辑。
 */
public abstract class HNLiveRoomContainerFragment extends LiveRoomFragment {

    /**
     * Each container getter repeats the id lookup on every call, with no caching, and throws a
     * NullPointerException if the view does not exist yet or has been destroyed.
     */
    @Override
    public FrameLayout getScreenContainer() {
        return getView().findViewById(R.id.screen_container);
    }

    @Override
    public RelativeLayout getChatContainer() {
        return getView().findViewById(R.id.chat_container);
    }

    @Override
    public FrameLayout getInputContainer() {
        return getView().findViewById(R.id.input_container);
    }

    @Override
    public FrameLayout getAnimContainer() {
        return getView().findViewById(R.id.anim_container);
    }

    @Override
    public void applyRoomState(boolean roomFlag) {
        // Stores the result in the inherited roomBackground field, so it always holds the
        // background for the latest flag.
        roomBackground = buildRoomBackground(roomFlag);
        // The cast requires live_room_main to be a LinearLayout in live_ui_base_live_room, or it
        // throws ClassCastException.
        LinearLayout mainLayout = ((LinearLayout) getView().findViewById(R.id.live_room_main));
        // 优先使用背景资源，其次备用背景资源，最后使用背景颜色
        if (roomBackground.getBackgroundRes() != 0)
            mainLayout.setBackgroundResource(roomBackground.getBackgroundRes());
        else if (roomBackground.getDefaultBackgroundRes() != 0)
            mainLayout.setBackgroundResource(roomBackground.getDefaultBackgroundRes());
        else
            mainLayout.setBackgroundColor(roomBackground.getBackgroundColor());
    }

    @Override
    public FrameLayout getHeaderRootLayout() {
        return getView().findViewById(R.id.live_room_header_root_layout);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.live_ui_base_live_room, container, false);
        showExitDialog();
        // 设置网络状态改变监听
        registerBroadcastActions(new String[]{"android.net.conn.CONNECTIVITY_CHANGE"});
        return view;
    }

    @Override
    public FrameLayout getLiveBottomLayout() {
        return getView().findViewById(R.id.fl_live_bottom_layout);
    }

    @Override
    public FrameLayout getRecommendContainer() {
        return getView().findViewById(R.id.recommend_container);
    }


    @Override
    public FrameLayout getTriggerContainer() {
        return getView().findViewById(R.id.trigger_container);
    }
}
