/*
 * A viewer-side list row for users who are linked to mic or queued for it. loadData picks one of
 * four status-button states from isMacLinked combined with isSelf: hang up, linked, cancel
 * application or queuing. It also toggles the linking halo and gives the viewer's own row a
 * colored avatar border. Clicks on the avatar area open the profile, and the status button acts
 * only on the viewer's own row.
 */
package com.cyvaza.live.sdk.ui.liveroom.panels.subscriber.viewer;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;

/**
 * 描述：JYLiveRoom 观众端粉丝面板中麦上连麦用户，的自定义item holder
 */
public class JYLiveViewerSubscriberHolder extends MageViewHolderForFragment<JYLiveRoomFragment, LiveUser> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_live_room_viewer_subscriber_item;

    //头像
    private CircleImageView ivAvatar;
    //勋章
    private ImageView ivBadge;
    //排序第几位
    private TextView tvPositionTag;
    //连麦状态、挂断、取消申请、排队中按钮
    private TextView tvStatusBtn;
    //头像连麦光环
    private TextView tvAvatarLinking;
    //头像RT，点击查看资料
    private RelativeLayout rtAvatar;

    public JYLiveViewerSubscriberHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * Compares the row user's id with the room's self user through equals on the row's id, so that
     * id must be non-null; loadData calls this several times per bind.
     */
    private boolean isSelf() {
        return getData().getUserId().equals(getFragment().getLiveRoomManager().getRoomData().getSelfUser().getUserId());
    }

    @Override
    public void loadData() {

        tvPositionTag.setText("第" + (this.getAdapterPosition() + 1) + "位");

        // A linked user shows the avatar halo. The viewer's own row gets the orange hang-up style;
        // other rows get the grey "linking" style.
        if (getData().isMacLinked()) {
            if (isSelf()) {
                tvStatusBtn.setText("挂断");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_color_fffc6e27));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_live_room_penel_subscriber_hangup_bg));

            } else {
                tvStatusBtn.setText("连麦中");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_color_666666));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_live_room_penel_subscriber_linkmic_bg));
            }

            tvAvatarLinking.setVisibility(View.VISIBLE);

        } else {
            // A queued user hides the halo. The viewer's own row offers cancelling the
            // application; other rows only show the queuing state.
            if (isSelf()) {
                tvStatusBtn.setText("取消申请");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_color_fffc6e27));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_live_room_penel_subscriber_hangup_bg));

            } else {
                tvStatusBtn.setText("排队中");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_color_666666));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_live_room_penel_subscriber_linkmic_bg));
            }

            tvAvatarLinking.setVisibility(View.GONE);
        }

        loadImage(ivAvatar, getData().getAvatarUrl());

        // The badge is hidden for an empty medal URL; otherwise it is made visible and loaded.
        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            ivBadge.setVisibility(View.GONE);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
            loadImage(ivBadge, getData().getMedalUrl(false));
        }

        loadImage(ivBadge, getData().getMedalUrl(false));

        // The own row gets a 5-width colored border, and other rows get width 0, so no border is
        // visible. Setting both branches resets recycled rows.
        if (isSelf()) {
            ivAvatar.setBorderColor(Color.parseColor("#ec5773"));
            ivAvatar.setBorderWidth(5);
        } else {
            ivAvatar.setBorderColor(Color.parseColor("#ffffff"));
            ivAvatar.setBorderWidth(0);
        }
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.live_room_subscriber_avatar);
        ivBadge = findViewById(R.id.live_room_subscriber_badge);
        tvPositionTag = findViewById(R.id.live_room_subscriber_position);
        tvStatusBtn = findViewById(R.id.live_room_subscriber_status);
        tvAvatarLinking = findViewById(R.id.live_room_subscriber_linking_avater_bg);
        // The clickable area for the profile is the container around the avatar, not the avatar
        // view itself.
        rtAvatar = findViewById(R.id.live_room_subscriber_rt);

        rtAvatar.setOnClickListener(this);
        tvStatusBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_room_subscriber_rt) {
            getFragment().showUserProfile(getData());

        } else if (v.getId() == R.id.live_room_subscriber_status) {
            // Status taps on other users' rows do nothing, since those labels only report state.
            // On the viewer's own row, the tap hangs up or cancels the application, matching the
            // label set in loadData.
            if (getData().isMacLinked()) {
                if (isSelf()) {
                    getFragment().hangUpLinkMic();
                }
            } else {
                if (isSelf()) {
                    getFragment().cancelLinkMicApply();
                }
            }
        }
    }
}
