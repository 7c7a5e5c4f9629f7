/*
 * Binds one first-level reminder row: avatar, title, content, formatted time and an unread badge
 * pinned to the avatar's top-end corner. Tapping the row opens RemindSublistActivity for that
 * item's column with request code 1010, which RemindListActivity answers by reloading its rows.
 */
package com.cyvaza.libs.im.remind.list;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.remind.RemindItem;
import com.cyvaza.libs.im.remind.sublist.RemindSublistActivity;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

import q.rorbin.badgeview.QBadgeView;

/**
 * 官方提醒一级列表
 */
public class RemindListHolder extends MageViewHolderForActivity<RemindListActivity, RemindItem> {

    /**
     * Layout inflated for each row of this holder.
     */
    public static int LAYOUT_ID = R.layout.lib_message_remind_item;

    /**
     * 提醒头像
     */
    private CircleImageView remindImg;

    /**
     * 提醒标题
     */
    private TextView remindTitle;

    /**
     * 提醒内容
     */
    private TextView remindSubtitle;

    /**
     * 提醒时间
     */
    private TextView remindTime;

    /**
     * 未读角标
     */
    private QBadgeView unReadBadge;

    public RemindListHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        remindImg = itemView.findViewById(R.id.remind_list_img);
        remindTitle = itemView.findViewById(R.id.remind_list_title);
        remindSubtitle = itemView.findViewById(R.id.remind_list_subtitle);
        remindTime = itemView.findViewById(R.id.remind_list_time);

        // 初始化未读消息角标
        unReadBadge = new QBadgeView(getActivity());
        // The badge is set up once per holder and starts hidden; loadData sets its number each
        // time a row is bound.
        unReadBadge.bindTarget(remindImg)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setExactMode(false)
                .setBadgeTextSize(8.0f, true)
                .setGravityOffset(0.0f, 0.0f, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getColor(R.color.redColor))
                .setBadgeTextColor(getColor(R.color.whiteColor))
                .hide(false);
    }

    @Override
    public void loadData() {
        RemindItem item = getData();
        loadImage(remindImg, item.pic);

        remindTitle.setText(item.title);
        remindSubtitle.setText(item.content);
        // ctime is formatted for display here, and the same field serves as the list's paging
        // cursor.
        remindTime.setText(TimeFormatUtil.formatTime(item.ctime));

        // 点击跳转二级列表
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "title" and "columnid" are the extras RemindSublistActivity reads for its header
                // text and its request. The 1010 must match RemindListActivity.onActivityResult
                // for the return to trigger a reload.
                ActivityJumper2.create(RemindSublistActivity.class)
                        .putString("title", item.title).putString("columnid", item.columnType)
                        .startForResult(getActivity(), 1010);
            }
        });

        // The count is the item's unread field, which RemindListLoader parses from "unread".
        unReadBadge.setBadgeNumber(getData().unread);
    }
}
