/*
 * Binds one anchor's room entry on the viewer's ended-live page. findViews sizes the avatar and
 * nickname to a quarter of the spare screen width and makes the whole item clickable. loadData
 * fills in the name and avatar from the bound JYLiveRoomInfo. A tap opens that room and closes the
 * current page.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.jump.builder.JumpBuilder;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 观众看的下播页，主播的Item
 */

public class JYViewerOverAnchorHolder extends MageViewHolderForActivity<JYLiveViewerOverLiveActivity, JYLiveRoomInfo> implements View.OnClickListener {
    
    public static final int LAYOUT_ID = R.layout.jy_live_viewer_over_item;
    
    private CircleImageView mOverAvatar;
    private TextView mOverNickName;
    
    public JYViewerOverAnchorHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }
    
    /**
     * Opens the tapped room by its roomId, then finishes the current activity so the ended-live
     * page does not stay under the new room in the back stack.
     */
    @Override
    public void onClick(View view) {
        
        
        JumpBuilder.create("LSDKLiveRoom")
                .addParam("roomId", getData().getRoom().getRoomId())
                .go(getActivity());
        
        getActivity().finish();
    }
    
    @Override
    public void loadData() {
        
        mOverNickName.setText(getData().getAnchor().getNickName());
        
        // An empty or null avatar URL skips Glide and shows the default icon directly; a URL that
        // fails to load falls back to the same icon through error().
        if (!TextUtils.isEmpty(getData().getAnchor().getAvatarUrl())) {
            
            Glide.with(getActivity())
                    .load(getData().getAnchor().getAvatarUrl())
                    .error(R.drawable.jy_live_default_avatar_icon)
                    .into(mOverAvatar);
        } else {
            mOverAvatar.setImageResource(R.drawable.jy_live_default_avatar_icon);
        }
        
        mOverAvatar.setBorderWidth(5);
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white border.
        mOverAvatar.setBorderColor(-1);
    }
    
    @Override
    public void findViews() {
        mOverAvatar = (CircleImageView) findViewById(R.id.live_ui_live_over_avatar);
        mOverNickName = (TextView) findViewById(R.id.live_ui_live_over_nickname);
        
        getItemView().setOnClickListener(this);
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOverAvatar.getLayoutParams();
        // Four items share the width left after 94dp of margins; e.g. a 1080px screen at density 3
        // gives (1080 - 282) / 4 = 199px, with integer division dropping the half pixel.
        int itemWidth = (ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 94.0F)) / 4;
        params.width = itemWidth;
        params.height = itemWidth;
        mOverAvatar.setLayoutParams(params);
        
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mOverNickName.getLayoutParams();
        // The nickname gets the avatar's width, so each name column is exactly as wide as its
        // avatar.
        params1.width = itemWidth;
        mOverNickName.setLayoutParams(params1);
    }
}
