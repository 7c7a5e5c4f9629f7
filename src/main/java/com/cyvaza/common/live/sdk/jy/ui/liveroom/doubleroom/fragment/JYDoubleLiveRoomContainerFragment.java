package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.common.live.sdk.base.ui.liveroom.activity.LiveRoomActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 双人直播间布局的基类
 */
public abstract class JYDoubleLiveRoomContainerFragment<ActivityImpl extends LiveRoomActivity, FragmentImpl extends LiveRoomFragment, LiveRoomPresenterImpl extends BaseLiveRoomPresenter>
        extends LiveRoomFragment<ActivityImpl, FragmentImpl, LiveRoomPresenterImpl> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.jy_live_ui_live_room, container, false);
    }

    @Override
    public void initBackground() {
        // roomStyle must be read before the branches below, since every branch depends on it.
        roomStyle = obtainRoomStyle();

        ImageView bg = getBackgroundImageView();
        // The default picture is set first, and the color branch below clears it again when the
        // style gives neither a large background nor a background image. A resource id of 0 means unset.
        bg.setImageResource(R.drawable.jy_single_live_ui_jy_live_room_default_background_pic);
        // Order of precedence is large background, then background image, then plain color. In the
        // color branch the image is cleared so that the color is visible.
        if (roomStyle.getLargeBackgroundRes() != 0) {
            // 如果设置了大背景，则使用大背景
            bg.setImageResource(roomStyle.getLargeBackgroundRes());
        } else if (roomStyle.getBackgroundRes() != 0) {
            // 如果设置了背景图，则使用背景图
            bg.setImageResource(roomStyle.getBackgroundRes());
        } else {
            // 直接使用背景颜色
            bg.setImageDrawable(null);
            bg.setBackgroundColor(roomStyle.getBackgroundColor());
        }
    }

    public FrameLayout getHeaderRootLayout() {
        // Each getter looks the view up again on every call. getView() is non-null only between
        // onCreateView and onDestroyView, so these getters work only while the view exists.
        return (FrameLayout) getView().findViewById(R.id.jy_double_room_header_root_layout);
    }

    public FrameLayout getScreenContainer() {
        return (FrameLayout) getView().findViewById(R.id.jy_double_screen_container);
    }

    public FrameLayout getChatContainer() {
        return (FrameLayout) getView().findViewById(R.id.jy_double_room_chat_container);
    }

    public FrameLayout getInputContainer() {
        return (FrameLayout) getView().findViewById(R.id.jy_double_room_input_container);
    }

    public FrameLayout getTriggerContainer() {
        return (FrameLayout) getView().findViewById(R.id.jy_double_room_trigger_container);
    }

    public FrameLayout getAnimContainer() {
        return (FrameLayout) getView().findViewById(R.id.jy_double_room_anim_container);
    }

    public FrameLayout getAdvertContainer() {
        return (FrameLayout) getView().findViewById(R.id.jy_double_room_advert_container);
    }

    public ImageView getBackgroundImageView() {
        return (ImageView) getView().findViewById(R.id.jy_double_room_backgroud_iv);
    }
}
