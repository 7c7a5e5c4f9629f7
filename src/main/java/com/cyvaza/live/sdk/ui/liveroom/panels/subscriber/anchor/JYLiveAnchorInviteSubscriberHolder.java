/*
 * A list row for the anchor's panel of users who can be invited to link mic. findViews looks up
 * the row's views and registers this holder as the click listener on the avatar and the status
 * button. loadData fills the row from the bound LiveUser and styles the status button according to
 * isMacInvited. Clicks go to JYLiveRoomFragment: the avatar opens the user's profile, and the
 * status button sends an invite unless one is already pending.
 */
package com.cyvaza.live.sdk.ui.liveroom.panels.subscriber.anchor;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;

/**
 * 描述：JYLiveRoom 主播端粉丝面板中可邀请连麦用户的自定义item holder
 */
public class JYLiveAnchorInviteSubscriberHolder extends MageViewHolderForFragment<JYLiveRoomFragment, LiveUser> implements View.OnClickListener {

    /**
     * Shares its layout with JYLiveAnchorSubscriberHolder, so both holders look up the same view
     * ids.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_live_room_anchor_subscriber_item;

    //头像
    private CircleImageView ivAvatar;
    //勋章
    private ImageView ivBadge;
    //排序第几位
    private TextView tvPositionTag;
    //邀请、邀请中按钮
    private TextView tvStatusBtn;

    public JYLiveAnchorInviteSubscriberHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // The rank label is 1-based and built from the adapter position: position 0 shows "第1位".
        tvPositionTag.setText("第" + (this.getAdapterPosition() + 1) + "位");

        // An invited user gets the grey "inviting" style; everyone else gets the white "invite"
        // style. Both branches set the text, color and background, so a recycled row never keeps
        // the previous user's look.
        if (getData().isMacInvited()) {
            tvStatusBtn.setText("邀请中");
            tvStatusBtn.setTextColor(getColor(R.color.live_ui_color_666666));
            tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_live_room_penel_subscriber_linkmic_bg));
        } else {
            tvStatusBtn.setText("邀请");
            tvStatusBtn.setTextColor(getColor(R.color.live_ui_color_ffffff));
            tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_live_room_penel_subscriber_go_mic));
        }

        loadImage(ivAvatar, getData().getAvatarUrl());

        // The badge is hidden when the medal URL is empty; otherwise it is shown and the medal
        // image is loaded into it.
        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            ivBadge.setVisibility(View.GONE);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
            loadImage(ivBadge, getData().getMedalUrl(false));
        }

        // Every row gets the same fixed avatar border, whatever the invite state.
        ivAvatar.setBorderColor(Color.parseColor("#69e3c2"));
        ivAvatar.setBorderWidth(5);
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.live_room_subscriber_avatar);
        ivBadge = findViewById(R.id.live_room_subscriber_badge);
        tvPositionTag = findViewById(R.id.live_room_subscriber_position);
        tvStatusBtn = findViewById(R.id.live_room_subscriber_status);

        ivAvatar.setOnClickListener(this);
        tvStatusBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_room_subscriber_avatar) {
            getFragment().showUserProfile(getData());

        } else if (v.getId() == R.id.live_room_subscriber_status) {
            // Taps on the status button are ignored while an invite is pending, so no second
            // invite is sent.
            if (getData().isMacInvited()) {
                return;
            }
            getFragment().inviteLinkMic(getData());
        }
    }
}
