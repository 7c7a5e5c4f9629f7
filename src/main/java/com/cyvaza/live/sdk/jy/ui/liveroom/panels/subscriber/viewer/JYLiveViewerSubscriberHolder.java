/*
 * Binds one LiveUser row in the viewer's mic-link list, showing a queue position label, a status
 * button, an avatar, a medal and an avatar border. The button's text, color and background depend
 * on two facts: whether the user isMacLinked and whether the row belongs to the logged-in user, as
 * found by isSelf. A tap on the avatar opens the user card. A tap on the status button hangs up or
 * cancels the application, and only on the user's own row. The fragment's room presenter supplies
 * the login user and the presenters that these clicks call.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.panels.subscriber.viewer;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.style.ViewStyler;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 观众连麦列表Item
 */
public class JYLiveViewerSubscriberHolder extends MageViewHolderForFragment<LiveRoomFragment, LiveUser> implements View.OnClickListener {

    /**
     * Item layout that this holder's findViews looks up its views in.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_jy_live_room_viewer_subscriber_item;
    private CircleImageView ivAvatar;
    private ImageView ivBadge;
    private TextView tvStatusBtn;
    private TextView tvPositionTag;
    private TextView tvAvatarLinking;
    private RelativeLayout rtAvatar;

    public JYLiveViewerSubscriberHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 当前Holder是否为登录用户的Item
     */
    private boolean isSelf() {
        // Returns false when the fragment or its room presenter is missing, so the row then
        // renders as another user's row. Otherwise it compares the row's user id with the login
        // user's id using equals.
        if (getFragment() == null || getFragment().getRoomPresenter() == null) {
            return false;
        }
        return getData().getUserId().equals(getFragment().getRoomPresenter().getAccountPresenter().getLoginUser().getUserId());
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.live_room_subscriber_avatar);
        ivBadge = (ImageView) findViewById(R.id.live_room_subscriber_badge);
        tvPositionTag = (TextView) findViewById(R.id.live_room_subscriber_position);
        tvStatusBtn = (TextView) findViewById(R.id.live_room_subscriber_status);
        tvAvatarLinking = (TextView) findViewById(R.id.live_room_subscriber_linking_avater_bg);
        rtAvatar = (RelativeLayout) findViewById(R.id.live_room_subscriber_rt);
        rtAvatar.setOnClickListener(this);
        tvStatusBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // 设置内容文字
        tvPositionTag.setText("第" + (getAdapterPosition() + 1) + "位");

        // 连麦中的情况
        if (getData().isMacLinked()) {
            // 用户是自己
            if (isSelf()) {
                // 按钮更新成挂断
                tvStatusBtn.setText("挂断");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_fffc6e27));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_hangup_bg));
                // The live style is applied to the button after its color and background are set,
                // so any property it sets replaces the values set just above. Only the user's own
                // row gets this styling.
                ViewStyler.applyStyle(tvStatusBtn, getFragment().getLiveStyle());
            } else {
                tvStatusBtn.setText("连麦中");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_666666));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_linkmic_bg));
            }
            tvAvatarLinking.setVisibility(View.VISIBLE);
        } else {
            // 用户是自己
            if (isSelf()) {
                // 按钮更新成取消申请
                tvStatusBtn.setText("取消申请");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_fffc6e27));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_hangup_bg));
                ViewStyler.applyStyle(tvStatusBtn, getFragment().getLiveStyle());
            } else {
                tvStatusBtn.setText("排队中");
                tvStatusBtn.setTextColor(getColor(R.color.live_ui_base_color_666666));
                tvStatusBtn.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_jy_live_room_penel_subscriber_linkmic_bg));
            }
            tvAvatarLinking.setVisibility(View.GONE);
        }

        // 头像
        loadImage(ivAvatar, getData().getAvatarUrl());
        // 用户勋章
        if (StringUtils.isEmpty(getData().getMedalUrl(false))) {
            ivBadge.setVisibility(View.GONE);
        } else {
            ivBadge.setVisibility(View.VISIBLE);
            loadImage(ivBadge, getData().getMedalUrl(false));
        }
        loadImage(ivBadge, getData().getMedalUrl(false));

        // Only the logged-in user's row gets a visible border, width 5 in #ec5773. Other rows get
        // width 0, which draws no ring.
        if (isSelf()) {
            // 当前用户是Holder所代表的用户，给头像打上特别标记
            ivAvatar.setBorderColor(Color.parseColor("#ec5773"));
            ivAvatar.setBorderWidth(5);
        } else {
            ivAvatar.setBorderColor(Color.parseColor("#ffffff"));
            ivAvatar.setBorderWidth(0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_room_subscriber_rt) {
            // 点击头像，弹出用户资料卡
            getFragment().getRoomPresenter().getUserCardPresenter().showUserCard(getData());
        } else if (view.getId() == R.id.live_room_subscriber_status) {
            // The branch mirrors the button text set in loadData. A tap on another user's row
            // falls through both isSelf checks and does nothing.
            if (getData().isMacLinked()) {
                // 用户为自己，可挂断
                if (isSelf()) {
                    getFragment().getRoomPresenter().getLinkMicPresenter().hangUp();
                }
            } else {
                // 用户为自己，可取消申请
                if (isSelf()) {
                    getFragment().getRoomPresenter().getLinkMicPresenter().cancelApply();
                }
            }
        }
    }
}
