/*
 * Binds a LiveUser to an item in the online viewer list. Glide loads the avatar, falling back to a
 * default image on error. The frame and medal are loaded only when their URLs are non-empty and
 * are hidden otherwise. The avatar border colour follows isMan.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 在线观众列表的显示视图
 */
public class JYLiveViewerHolder extends MageViewHolderForFragment<LiveRoomFragment, LiveUser> {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_viewer_item;

    private CircleImageView civAvatar;
    private CircleImageView civMedal;
    /**
     * This view stays GONE when the user has no frame URL.
     */
    private ImageView civAvatarFrame; // 头像框

    public JYLiveViewerHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        civAvatar = (CircleImageView) findViewById(R.id.live_ui_jy_viewer_avatar);
        civMedal = (CircleImageView) findViewById(R.id.live_ui_jy_viewer_badge);
        civAvatarFrame = (ImageView) findViewById(R.id.live_ui_jy_viewer_avatar_frame);


    }

    @Override
    public void loadData() {
        // 头像
        Glide.with(getFragment().getActivity())
                .load(getData().getAvatarUrl())
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .into(civAvatar);

        // 头像框
        if (StringUtils.isEmpty(getData().getPhotoFrames())) {
            // Both branches set visibility because holders are reused. Without that, a row could
            // keep the previous user's frame.
            civAvatarFrame.setVisibility(View.GONE);
        } else {
            civAvatarFrame.setVisibility(View.VISIBLE);
            Glide.with(getFragment().getActivity())
                    .load(getData().getPhotoFrames())
                    .into(civAvatarFrame);
        }

        // 勋章
        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            // Hidden when the medal URL is empty, and shown again in the other branch when it is
            // not.
            civMedal.setVisibility(View.GONE);
        } else {
            civMedal.setVisibility(View.VISIBLE);
            Glide.with(getFragment().getActivity())
                    .load(getData().getMedalUrl(false))
                    .into(civMedal);
        }

        // 头像边框
        civAvatar.setBorderWidth(3);
        // The border is set to width 3 on every bind. Its colour is green-toned for isMan and
        // pink-toned otherwise.
        if (getData().isMan()) {
            civAvatar.setBorderColor(Color.parseColor("#69e3c2"));
        } else {
            civAvatar.setBorderColor(Color.parseColor("#ef8fe4"));
        }

    }

}
