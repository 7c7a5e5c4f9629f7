/*
 * Shows one anchor's avatar and nickname as a row on the screen a viewer sees after a live room
 * ends, and tapping the row opens that anchor's room. findViews caches the two views, makes the
 * whole item view clickable and sizes them from the screen width. loadData then fills them from
 * the bound LiveRoomBean, and onClick reads the same bound data.
 */
package com.cyvaza.live.sdk.ui.overlive.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.overlive.JYLiveViewerOverLiveActivity;
import com.cyvaza.live.sdk.ui.util.LiveConfigUtil;

/**
 * 观众中途下播的时候，看到的主播信息，ViewHolder
 */

public class ViewerOverAnchorHolder extends MageViewHolderForActivity<JYLiveViewerOverLiveActivity, LiveRoomBean> implements View.OnClickListener {

    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = R.layout.live_ui_live_viewer_over_item;

    private CircleImageView mOverAvatar;
    private TextView mOverNickName;

    public ViewerOverAnchorHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onClick(View v) {
        // Opens the "LSDKLiveRoom" route with this row's room id and the order source stored under
        // the "LiveViewerOver" key.
        JumpBuilder.create("LSDKLiveRoom")
                .put("roomId", getData().getRoomId())
                .put("orderSource", LiveConfigUtil.getOrderSource(getActivity(),"LiveViewerOver"))
                .go(getActivity());

        // Finishing after the jump removes this ending screen from the back stack.
        getActivity().finish();
    }

    @Override
    public void loadData() {
        // 主播名
        mOverNickName.setText(getData().getAnchor().getNickName());

        // 主播头像
        if (!TextUtils.isEmpty(getData().getAnchor().getAvatarUrl())) {
            // Glide loads the image asynchronously and shows the default avatar until it arrives;
            // a null or empty URL takes the else branch instead.
            Glide.with(getActivity()).load(getData().getAnchor().getAvatarUrl())
                    .placeholder(R.drawable.live_ui_icon_default_avatar)
                    .into(mOverAvatar);
        } else {
            mOverAvatar.setImageResource(R.drawable.live_ui_icon_default_avatar);
        }

        // 设置圆环
        mOverAvatar.setBorderWidth(5);
        // The white ring is applied again on every bind, so a recycled view always gets the same
        // border.
        mOverAvatar.setBorderColor(0xFFFFFFFF);
    }

    @Override
    public void findViews() {
        mOverAvatar = (CircleImageView) findViewById(R.id.live_ui_live_over_avatar);
        mOverNickName = (TextView) findViewById(R.id.live_ui_live_over_nickname);

        getItemView().setOnClickListener(this);

        // For a 1080px-wide screen at density 3, 94dp is 282px, so w = 798 and each side below
        // becomes 798 / 4 = 199px after integer division.
        int w = ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 94.0f);

        // The casts require both views to sit directly in a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) mOverAvatar.getLayoutParams();
        imgLayoutParams.width = w / 4;
        imgLayoutParams.height = w / 4;
        mOverAvatar.setLayoutParams(imgLayoutParams);

        // Only the width is set, so the nickname matches the avatar's width and keeps its own
        // height.
        RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) mOverNickName.getLayoutParams();
        nameLayoutParams.width = w / 4;
        mOverNickName.setLayoutParams(nameLayoutParams);
    }
}
