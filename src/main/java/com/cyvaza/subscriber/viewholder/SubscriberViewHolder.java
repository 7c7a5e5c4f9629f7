package com.cyvaza.subscriber.viewholder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builders.ActivityLauncher;
import syvelio.mage.utils.DateFormatter;

import com.cyvaza.subscriber.R;
import com.cyvaza.subscriber.SubscriberDetailActivity;
import com.cyvaza.subscriber.beans.SubscriberCell;

import q.rorbin.badgeview.QBadgeView;

/**
 * List row for one subscriber cell, showing avatar, name, last message, time and an unread badge;
 * a click opens the detail screen.
 */
public class SubscriberViewHolder extends MageViewHolderForActivity<Activity, SubscriberCell> implements View.OnClickListener{

    private TextView tv_name, tv_msg, tv_time;

    private ImageView avatar;

    private SubscriberCell subscriberCell;

    public  static  int LAYOUT_ID = R.layout.jy_subscriber_activity_item;

    public View item_layout;

    private QBadgeView badgeView;

    public SubscriberViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        avatar = (ImageView) findViewById(R.id.item_img);
        tv_name = (TextView) findViewById(R.id.name);
        tv_msg = (TextView) findViewById(R.id.desc);
        tv_time = (TextView) findViewById(R.id.time);
        item_layout =  findViewById(R.id.item_layout);
        // The listener is set once here, and onClick reads the data bound at click time.
        item_layout.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        subscriberCell = getData();
        loadImage(avatar,subscriberCell.avatarUrl);
        tv_msg.setText(subscriberCell.lastMessage);
        tv_name.setText(subscriberCell.name);
        // newsTime is shown as month.day hour:minute.
        tv_time.setText(DateFormatter.formatTimestamp(subscriberCell.newsTime, "MM.dd HH:mm"));

        // A new QBadgeView is created on every bind, so the field refers to the badge from the
        // latest bind.
        badgeView = new QBadgeView(getActivity());
        // The badge is attached to the name only when unreadCount is above zero.
        if (subscriberCell.unreadCount > 0) {
            badgeView.bindTarget(tv_name)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setExactMode(false)
                    .setBadgeTextSize(8, true)
                    .setGravityOffset(10, 0, true)
                    .setBadgeBackgroundColor(getColor(com.cyvaza.subscriber.R.color.badge_color))
                    .setBadgeTextColor(getColor(com.cyvaza.subscriber.R.color.badge_text_color))
                    .setBadgeNumber(subscriberCell.unreadCount);
        } else {
            badgeView.hide(false);
        }

    }

    @Override
    public void onClick(View view) {
        String cid = getData().cid;
        String time = getData().newsTime;
        String title = getData().name;
        // Zeroing the count on the data object means a later rebind of this row takes the else
        // branch.
        getData().unreadCount = 0;
        badgeView.hide(false);
        // The receiving activity reads these extras under exactly these keys.
        ActivityLauncher.forClass(SubscriberDetailActivity.class)
                .putExtra("cid", cid)
                .putExtra("newstime", time)
                .putExtra("title", title)
                .launch(getActivity());
    }
}
