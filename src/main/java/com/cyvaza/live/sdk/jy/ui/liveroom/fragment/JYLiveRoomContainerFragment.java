/*
 * Supplies the live room's outer container. Each getter looks up a child of the fragment's
 * inflated root view by resource id and casts it to the layout type the base fragment expects.
 * setRoomBackground paints the main layout from a room state resolved for the open flag.
 * onCreateView inflates the room layout, then calls showExitDialog and requestPermissions before
 * returning the view. The getters go through getView(), so they only work between onCreateView
 * returning and the view being destroyed; outside that window getView() is null.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.fragment;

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
 * 直播间的最外层容器
 */

public abstract class JYLiveRoomContainerFragment extends LiveRoomFragment {

    @Override
    public FrameLayout getScreenContainer() {
        return (FrameLayout) getView().findViewById(R.id.screen_container);
    }

    @Override
    public RelativeLayout getChatContainer() {
        return (RelativeLayout) getView().findViewById(R.id.chat_container);
    }

    @Override
    public FrameLayout getInputContainer() {
        return (FrameLayout) getView().findViewById(R.id.input_container);
    }

    @Override
    public FrameLayout getAnimContainer() {
        return (FrameLayout) getView().findViewById(R.id.anim_container);
    }

    @Override
    public void setRoomBackground(boolean isOpen) {

        // The resolved state is kept in the inherited roomState field, so anything reading it
        // later sees the state chosen by the most recent call.
        roomState = resolveRoomState(isOpen);

        // A resource id of 0 counts as unset. With a background res of 0 and a nonzero default
        // res, the default drawable is used; if both are 0, the plain color is applied.
        LinearLayout main = getView().findViewById(R.id.live_room_main);

        // 依次尝试两种背景资源，都没有时使用背景色
        if (roomState.getBackgroundRes() != 0) {
            main.setBackgroundResource(roomState.getBackgroundRes());
        } else {
            if (roomState.getDefaultBackgroundRes() != 0) {
                main.setBackgroundResource(roomState.getDefaultBackgroundRes());
            } else {
                main.setBackgroundColor(roomState.getBackgroundColor());
            }
        }

    }

    @Override
    public FrameLayout getHeaderRootLayout() {
        return (FrameLayout) getView().findViewById(R.id.live_room_header_root_layout);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 加载直播间布局
        View view = inflater.inflate(R.layout.live_ui_base_live_room, container, false);

        // Inside onCreateView getView() is still null, so neither this call nor the next may rely
        // on the container getters.
        showExitDialog();

        requestPermissions(new String[]{"android.net.conn.CONNECTIVITY_CHANGE"});

        return view;
    }

    @Override
    public FrameLayout getBottomLayout() {
        return (FrameLayout) getView().findViewById(R.id.fl_live_bottom_layout);
    }

    @Override
    public FrameLayout getRecommendContainer() {
        return (FrameLayout) getView().findViewById(R.id.recommend_container);
    }

    @Override
    public FrameLayout getTriggerContainer() {
        return (FrameLayout) getView().findViewById(R.id.trigger_container);
    }
}
