/*
 * Inflates the single-room layout, paints its root with the theme background, and offers lookups
 * for the named child containers inside that layout. initLiveRoomTheme stores the theme from
 * createLiveRoomTheme in the inherited liveRoomTheme field and then applies the background, so the
 * background only shows if the view already exists when it runs. Each container getter returns
 * null while the fragment has no view, so callers must check the result.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvaza.common.live.sdk.base.ui.liveroom.activity.LiveRoomActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.theme.LiveRoomTheme;
import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 单个直播间Fragment的容器基类
 */
public abstract class JYSingleLiveRoomContainerFragment<ActivityImpl extends LiveRoomActivity, //
        FragmentImpl extends LiveRoomFragment, //
        LiveRoomPresenterImpl extends BaseLiveRoomPresenter>//
        extends LiveRoomFragment<ActivityImpl, FragmentImpl, LiveRoomPresenterImpl> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.jy_single_live_room_layout, container, false);
    }

    @Override
    public void initLiveRoomTheme() {
        // The theme is stored before applyBackground because applyBackground reads the field, not
        // a parameter. If this runs before the view exists, the theme is still kept but no
        // background is painted.
        LiveRoomTheme theme = createLiveRoomTheme();
        liveRoomTheme = theme;
        applyBackground();
    }

    /**
     * 应用背景
     */
    private void applyBackground() {
        // Before onCreateView, or after the view is destroyed, there is nothing to paint, so it
        // returns quietly.
        if (getView() == null) {
            return;
        }

        ConstraintLayout currentView = getView().findViewById(R.id.live_ui_single_room_main);

        // Priority is background image, then background drawable, then color, with 0 meaning no
        // resource id. For example, image 0 and drawable non-zero uses the drawable. The color
        // branch always applies, even when the color is 0, which renders as transparent.
        if (liveRoomTheme.getBackgroundImage() != 0) { // 应用背景图
            currentView.setBackgroundResource(liveRoomTheme.getBackgroundImage());
        } else if (liveRoomTheme.getBackgroundDrawable() != 0) {
            currentView.setBackgroundResource(liveRoomTheme.getBackgroundDrawable());
        } else { // 应用背景颜色
            currentView.setBackgroundColor(liveRoomTheme.getBackgroundColor());
        }

    }

    public FrameLayout getHeadContainer() {
        // Null when there is no view. findViewById also yields null if the id is missing from the
        // inflated layout. The other container getters below follow the same rule.
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_head_container);
    }

    public FrameLayout getScreenContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_screen_container);
    }

    public LinearLayout getFooterContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_footer_container);
    }

    public RelativeLayout getChatContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_chat_container);
    }

    public FrameLayout getInputContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_input_container);
    }

    public FrameLayout getTriggerContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_trigger_container);
    }

    public FrameLayout getRecommendContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_recommend_container);
    }

    public FrameLayout getAnimContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_single_live_anim_container);
    }

    public RelativeLayout getUserEnterContainer() {
        return getView() == null ? null : getView().findViewById(R.id.live_ui_lsingle_ive_chat__user_enter_container);
    }

    public FrameLayout getBusinessContainer() {
        return getView() == null ? null : getView().findViewById(R.id.single_live_room_activity_business_layout);
    }

    @Override
    public LiveRoomTheme getLiveRoomTheme() {
        // Returns the theme stored by initLiveRoomTheme. The expanded panel reads its trigger
        // configuration through this getter.
        return liveRoomTheme;
    }

}
