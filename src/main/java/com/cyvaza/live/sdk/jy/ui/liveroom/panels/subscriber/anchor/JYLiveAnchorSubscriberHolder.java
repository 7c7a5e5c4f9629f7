/*
 * Binds one LiveUser to a row in the anchor's link-mic list. The row shows a one-based rank, the
 * avatar with a fixed border, a medal badge when a medal url exists, and a status button. The
 * button's label, look and action depend on isMacLinked: linked users get a kick-out button,
 * others an accept button styled with the room theme. Tapping the avatar opens the user card
 * through the room presenter. findViews must run before loadData, because it finds the views and
 * attaches this holder as their click listener.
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
public class JYLiveAnchorSubscriberHolder extends MageViewHolderForFragment<LiveRoomFragment, LiveUser> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_live_room_anchor_subscriber_item;
    // 用户头像
    private CircleImageView ivAvatar;
    // 粉丝牌
    private ImageView ivBadge;
    // 排名标签
    private TextView tvPositionTag;
    // 状态按钮
    private TextView tvStatusBtn;

    public JYLiveAnchorSubscriberHolder(@NonNull Fragment fragment, @NonNull View itemView) {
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

        // A linked user gets the kick-out label from string resources with grey text; an unlinked
        // user gets 接通 with a themed style.
        if (getData().isMacLinked()) {
            tvStatusBtn.setText(getString(R.string.live_ui_jy_screen_anchor_kick_out_link_mic));
            tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_666666));
            tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_linkmic_bg));
        } else {
            tvStatusBtn.setText("接通");
            tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_hangup_bg));
            // The style depends on the fragment's current room theme, so rows bound under
            // different themes can differ.
            ViewStyler.applyThemedStyle(tvStatusBtn, getFragment().getRoomTheme());
        }

        loadImage(ivAvatar, getData().getAvatarUrl());

        // Visibility is set in both branches so a reused row does not keep a stale badge; an empty
        // medal url hides it.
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
    public void onClick(View v) {

        if (v.getId() == R.id.live_room_subscriber_avatar) {
            getFragment().getRoomPresenter().getUserCardPresenter().showUserCard(getData());
        } else if (v.getId() == R.id.live_room_subscriber_status) {
            // The button toggles on the flag at click time: an unlinked user is accepted, a linked
            // user is kicked out, matching the label from the last bind.
            if (!getData().isMacLinked()) {
                getFragment().getRoomPresenter().getLinkMicPresenter().acceptLinkMic(getData());
            } else {
                getFragment().getRoomPresenter().getLinkMicPresenter().kickOutLinkMic(getData());
            }
        }
    }

}
