/*
 * Binds one viewer in the live room's audience list. It shows the avatar with a border of width 3
 * coloured by gender and, when the user has a medal URL, a medal image.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;

/**
 * 直播间观众列表项
 */
public class LiveViewerHolder extends MageViewHolderForFragment<JYLiveRoomFragment, LiveUser> {

    public static final int LAYOUT_ID = R.layout.live_ui_viewer_item;

    private CircleImageView civAvatar;
    private CircleImageView civMedal;

    public LiveViewerHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        Glide.with(getFragment().getActivity())
                .load(getData().getAvatarUrl())
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .into(civAvatar);

        // getMedalUrl is called with false both times; an empty result hides the medal with GONE,
        // so a recycled item does not keep the last medal.
        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            civMedal.setVisibility(View.GONE);
        } else {
            civMedal.setVisibility(View.VISIBLE);
            Glide.with(getFragment().getActivity())
                    .load(getData().getMedalUrl(false))
                    .into(civMedal);
        }

        civAvatar.setBorderWidth(3);
        // isMan selects #69e3c2 and anyone else gets #ef8fe4; both branches set a colour, so a
        // recycled item's border is always overwritten.
        if (getData().isMan()) {
            civAvatar.setBorderColor(Color.parseColor("#69e3c2"));
        } else {
            civAvatar.setBorderColor(Color.parseColor("#ef8fe4"));
        }
    }

    @Override
    public void findViews() {
        civAvatar = (CircleImageView) findViewById(R.id.live_ui_viewer_avatar);
        civMedal = (CircleImageView) findViewById(R.id.live_ui_viewer_badge);
    }
}
