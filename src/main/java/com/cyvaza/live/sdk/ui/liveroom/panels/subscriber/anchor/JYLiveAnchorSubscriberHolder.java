/*
 * A list row for the anchor's panel of users on or waiting for link mic. findViews looks up the
 * row's views and listens for clicks on the avatar and the status button. loadData labels the
 * status button according to isMacLinked. A click on that button then accepts the user or kicks
 * them out to match the label, while the avatar opens the profile.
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
 * 描述：JYLiveRoom 主播端粉丝面板中麦上连麦用户，的自定义item holder
 */
public class JYLiveAnchorSubscriberHolder extends MageViewHolderForFragment<JYLiveRoomFragment, LiveUser> implements View.OnClickListener {

    /**
     * Uses the same layout and view ids as JYLiveAnchorInviteSubscriberHolder.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_live_room_anchor_subscriber_item;

    //头像
    private CircleImageView ivAvatar;
    //勋章
    private ImageView ivBadge;
    //排序第几位
    private TextView tvPositionTag;
    //接通、断开连麦按钮
    private TextView tvStatusBtn;

    public JYLiveAnchorSubscriberHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // 1-based rank label, e.g. adapter position 2 shows "第3位".
        tvPositionTag.setText("第" + (this.getAdapterPosition() + 1) + "位");

        // Only the button text changes with the link state; unlike the invite holder, no text
        // color or background is set here.
        if (getData().isMacLinked()) {
            tvStatusBtn.setText(getString(R.string.live_ui_screen_anchor_kick_out_link_mic));
        } else {
            tvStatusBtn.setText("接通");
        }

        loadImage(ivAvatar, getData().getAvatarUrl());

        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            ivBadge.setVisibility(View.GONE);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
            loadImage(ivBadge, getData().getMedalUrl(false));
        }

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
            // The action follows the same isMacLinked test as the label: an unlinked user is
            // accepted and a linked user is kicked out.
            if (!getData().isMacLinked()) {
                getFragment().acceptLinkMic(getData());
            } else {
                getFragment().kickOutLinkMic(getData());
            }
        }
    }
}
