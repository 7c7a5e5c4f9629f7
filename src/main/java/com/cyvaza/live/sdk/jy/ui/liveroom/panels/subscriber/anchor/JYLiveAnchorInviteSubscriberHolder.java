/*
 * Binds one LiveUser to a row in the anchor's invite list. The row shows a one-based rank, an
 * invite button whose text and look follow whether the user is already invited, the avatar with a
 * fixed border, and a medal badge when a medal url exists. Tapping the avatar opens the user card
 * through the room presenter. Tapping the button sends a link-mic invite only for a user who is
 * not yet invited. findViews must run before loadData, since loadData writes to the views it looks
 * up and the click listeners are attached there.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.panels.subscriber.anchor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtils;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.style.ViewStyler;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 用户列表：主播：连麦用户列表：连麦热力榜用户项
 */
public class JYLiveAnchorInviteSubscriberHolder extends MageViewHolderForFragment<LiveRoomFragment, LiveUser> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_live_room_anchor_subscriber_item;
    // 用户头像
    private CircleImageView ivAvatar;
    // 粉丝牌
    private ImageView ivBadge;
    // 排名标签
    private TextView tvPositionTag;
    // 状态按钮
    private TextView tvStatusBtn;

    public JYLiveAnchorInviteSubscriberHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        ivAvatar = (CircleImageView) findViewById(R.id.live_room_subscriber_avatar);
        ivBadge = (ImageView) findViewById(R.id.live_room_subscriber_badge);
        tvPositionTag = (TextView) findViewById(R.id.live_room_subscriber_position);
        tvStatusBtn = (TextView) findViewById(R.id.live_room_subscriber_status);

        ivAvatar.setOnClickListener(this);
        tvStatusBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // 设置排名
        tvPositionTag.setText("第" + (getAdapterPosition() + 1) + "位");

        // The same isMacInvited flag picks both the label here and the action in onClick, so the
        // button reflects the flag as of the last bind.
        if (getData().isMacInvited()) {
            tvStatusBtn.setText("邀请中");
            tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_666666));
            tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_linkmic_bg));
        } else {
            tvStatusBtn.setText("邀请");
            tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_go_mic));
            // Only the not-invited branch applies ViewStyler, so the invited look comes solely
            // from the color and drawable set above.
            ViewStyler.applyStyle(tvStatusBtn);
        }

        loadImage(ivAvatar, getData().getAvatarUrl());

        // Visibility is set in both branches, so a reused row cannot keep a previous user's badge;
        // an empty medal url hides it, any other url is loaded.
        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            ivBadge.setVisibility(View.GONE);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
            loadImage(ivBadge, getData().getMedalUrl(false));
        }

        // Border color and a width of 5 are reapplied on every bind, independent of the user's
        // state.
        ivAvatar.setBorderColor(Color.parseColor("#69e3c2"));
        ivAvatar.setBorderWidth(5);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.live_room_subscriber_avatar) {
            getFragment().getRoomPresenter().getUserCardPresenter().showUserCard(getData());
        } else if (v.getId() == R.id.live_room_subscriber_status) {
            if (!getData().isMacInvited()) {
                // The invite is sent with three zero arguments. A tap on an already invited user
                // does nothing, matching the 邀请中 label.
                getFragment().getRoomPresenter().getLinkMicPresenter().inviteLinkMic(getData(), 0, 0, 0);
            }
        }
    }

}
