/*
 * Lays out the single-live room screen and gives the base LiveRoomFragment its screen areas.
 * onCreateView inflates live_ui_single_live_room, calls initLiveRoom and subscribes to
 * connectivity-change broadcasts. Each container getter then looks up its view by id in the
 * fragment's root. applyRoomTheme picks the root background from the room theme and then requests
 * adverts for this page.
 */
package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvaza.live.sdk.base.ui.advert.loaders.AdvertLoader;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.hn.ui.R;

public abstract class SingleLiveRoomContainerFragment extends LiveRoomFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.live_ui_single_live_room, container, false);
        // initLiveRoom runs before the view is returned, and Fragment.getView() stays null until
        // onCreateView has returned, so the container getters below give no views at this point.
        initLiveRoom();
        listenBroadcasts(new String[]{"android.net.conn.CONNECTIVITY_CHANGE"});
        return contentView;
    }

    @Override
    public FrameLayout getScreenContainer() {
        // Each getter searches the view tree on every call and depends on getView() being
        // non-null, which holds only after onCreateView and before the view is destroyed.
        return getView().findViewById(R.id.live_ui_single_live_screen_container);
    }

    @Override
    public RelativeLayout getChatContainer() {
        return getView().findViewById(R.id.live_ui_single_live_chat_container);
    }

    @Override
    public FrameLayout getInputContainer() {
        return getView().findViewById(R.id.live_ui_single_live_input_container);
    }

    @Override
    public FrameLayout getAnimContainer() {
        return getView().findViewById(R.id.live_ui_single_live_anim_container);
    }

    @Override
    public FrameLayout getHeadContainer() {
        return getView().findViewById(R.id.live_ui_single_live_head_container);
    }

    @Override
    public FrameLayout getFooterContainer() {
        return getView().findViewById(R.id.live_ui_single_live_footer_container);
    }

    @Override
    public FrameLayout getRecommendContainer() {
        return getView().findViewById(R.id.live_ui_single_live_recommend_container);
    }

    @Override
    public FrameLayout getTriggerContainer() {
        return getView().findViewById(R.id.live_ui_single_live_trigger_container);
    }

    @Override
    public void applyRoomTheme(boolean isDark) {
        // 根据isDark值获取直播间主题皮肤
        roomTheme = getRoomTheme(isDark);

        // 获取房间根布局
        ConstraintLayout layoutRoot = getView().findViewById(R.id.live_ui_single_room_main);

        // 根据主题类型刷新皮肤
        if (roomTheme.getBackgroundImageRes() != 0) {
            // A resource id of 0 means unset: a background image takes priority over a drawable,
            // and the plain color is used only when both are 0.
            layoutRoot.setBackgroundResource(roomTheme.getBackgroundImageRes());
        } else if (roomTheme.getBackgroundDrawableRes() != 0) {
            layoutRoot.setBackgroundResource(roomTheme.getBackgroundDrawableRes());
        } else {
            layoutRoot.setBackgroundColor(roomTheme.getBackgroundColor());
        }

        // 拉取针对当前页面的广告
        new AdvertLoader().loadAdverts(SingleLiveRoomContainerFragment.this,
                "live_1001_2");
    }

}
