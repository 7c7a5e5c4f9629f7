/*
 * Binds one live-room viewer to a small item: the avatar in a circle with a white border, plus a
 * medal badge shown only when the user has a medal URL.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.viewholders;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.hn.ui.R;

public class HNLiveViewerHolder extends MageViewHolderForFragment<LiveRoomFragment, LiveUser> {

    public static final int LAYOUT_ID = R.layout.live_ui_hn_viewer_item;

    private CircleImageView civAvatar;
    private CircleImageView civMedal;

    public HNLiveViewerHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        civAvatar = findViewById(R.id.live_ui_hn_viewer_avatar);
        civMedal = findViewById(R.id.live_ui_hn_viewer_badge);

    }

    @Override
    public void loadData() {

        // Images load through the fragment's activity. A failed avatar load shows the default
        // avatar drawable.
        Glide.with(getFragment().getActivity())
                .load(getData().getAvatarUrl())
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .into(civAvatar);

        // Both branches set visibility, so each loadData call leaves the badge matching the
        // current user whatever an earlier call did. getMedalUrl is called with false in both
        // places.
        if(StringUtils.isEmpty(getData().getMedalUrl(false))){

            civMedal.setVisibility(View.GONE);

        }else{

            civMedal.setVisibility(View.VISIBLE);
            Glide.with(getFragment().getActivity())
                    .load(getData().getMedalUrl(false))
                    .into(civMedal);
        }

        // The border width of 3 and the white color are applied again on every bind, after the
        // image requests are issued.
        civAvatar.setBorderWidth(3);
        civAvatar.setBorderColor(Color.parseColor("#ffffff"));

    }
}
