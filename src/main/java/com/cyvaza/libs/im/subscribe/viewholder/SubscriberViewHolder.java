package com.cyvaza.libs.im.subscribe.viewholder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.SubscriberDetailActivity;
import com.cyvaza.libs.im.subscribe.beans.SubscriberCell;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

import q.rorbin.badgeview.QBadgeView;

/**
 * 订阅号列表ViewHolder
 */

public class SubscriberViewHolder extends MageViewHolderForActivity<Activity, SubscriberCell> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_subscriber_activity_item;

    private CircleImageView avatar;
    private TextView tv_name;
    private TextView tv_msg;
    private TextView tv_time;
    public View item_layout;
    private SubscriberCell subscriberCell;

    private QBadgeView badgeView;

    public SubscriberViewHolder(@NonNull Activity pActivity, @NonNull View itemView) {
        super(pActivity, itemView);
    }

    @Override
    public void findViews() {
        avatar = (CircleImageView) findViewById(R.id.item_img);
        tv_name = (TextView) findViewById(R.id.name);
        tv_msg = (TextView) findViewById(R.id.desc);
        tv_time = (TextView) findViewById(R.id.time);
        item_layout = findViewById(R.id.item_layout);
        item_layout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        subscriberCell = getData();
        // Getters follow the pairing set in SubscriberListResponseProxy: summary holds the avatar
        // URL, imageUrl the text shown as the message, and cellId the name.
        loadImage(avatar, subscriberCell.getSummary());
        tv_msg.setText(subscriberCell.getImageUrl());
        tv_name.setText(subscriberCell.getCellId());
        // The timestamp is in seconds, and × 1000 converts it to milliseconds.
        tv_time.setText(TimeFormatUtil.formatTime(subscriberCell.getTimestamp() * 1000));

        // A new badge is created on every bind.
        badgeView = new QBadgeView(getActivity());

        // type holds the unread amount, and the badge shows only when it is above 0.
        if (subscriberCell.getType() > 0) {
            badgeView
                    .bindTarget(tv_name) // 要显示的控件
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL) // 角标的位置, 右侧居中
                    .setExactMode(false)
                    .setBadgeTextSize(8, true)
                    .setGravityOffset(10, 0, true)
                    .setShowShadow(false)
                    .setBadgeBackgroundColor(getColor(R.color.badge_color))// 角标背景颜色
                    .setBadgeTextColor(getColor(R.color.whiteColor))// 角标字体颜色
                    .setBadgeNumber(subscriberCell.getType());// 角标数字
        } else {
            badgeView.hide(false);
        }
    }

    @Override
    public void onClick(View v) {

        // cid is the server id stored through setTitle. newstime is passed in seconds,
        // unconverted.
        String cid = getData().getTitle();
        long stime = getData().getTimestamp();
        String title = getData().getCellId();

        // 去掉红点
        getData().setType(0);
        badgeView.hide(false);

        // 进入详情页
        ActivityJumper2.create(SubscriberDetailActivity.class)
                .putString("cid", cid)
                .putLong("newstime", stime)
                .putString("title", title)
                .go(getActivity());
    }
}
