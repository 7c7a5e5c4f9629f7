/*
 * Maps each container accessor of the live room to its view in the room layout. Each call looks
 * the view up again on getView(), so it works only while the fragment's view exists, from
 * onCreateView until the view is destroyed.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvaza.live.sdk.ui.R;

/**
 * 布局容器
 * 负责配置直播间所有布局容器
 */

public abstract class JYLiveRoomContainerFragment extends JYLiveRoomBaseFragment {

    @Override
    public FrameLayout getViewerContainer() {
        return (FrameLayout) getView().findViewById(R.id.viewer_container);
    }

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
    public FrameLayout getTriggerContainer() {
        return (FrameLayout) getView().findViewById(R.id.trigger_container);
    }

    @Override
    public FrameLayout getRecommendContainer() {
        return (FrameLayout) getView().findViewById(R.id.recommend_container);
    }

    @Override
    public FrameLayout getAnimEffectContainer() {
        return (FrameLayout) getView().findViewById(R.id.anim_effect_container);
    }

    @Override
    public FrameLayout getGiftAnimationContainer() {
        return (FrameLayout) getView().findViewById(R.id.gift_animation_container);
    }

    @Override
    public FrameLayout getBottomLayout() {
        return (FrameLayout) getView().findViewById(R.id.fl_live_bottom_layout);
    }

    @Override
    public FrameLayout getHeaderRootLayout() {
        return (FrameLayout) getView().findViewById(R.id.live_room_header_root_layout);
    }

    /**
     * Resolves the same view id as getHeaderRootLayout, so both return the same header root.
     */
    @Override
    public FrameLayout getHeaderRootLayoutAlt() {
        return (FrameLayout) getView().findViewById(R.id.live_room_header_root_layout);
    }

    @Override
    public LinearLayout getHeader() {
        return (LinearLayout) getView().findViewById(R.id.live_room_header);
    }
}
