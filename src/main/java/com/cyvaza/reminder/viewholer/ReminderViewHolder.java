package com.cyvaza.reminder.viewholer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.framework.manager.reminder.ReminderManager;
import com.cyvaza.reminder.R;
import com.cyvaza.reminder.ReminderMsgActivity;
import com.cyvaza.reminder.model.ReminderColumnBean;
import com.cyvaza.utils.TimeFormatter;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

/**
 * 提醒列表ViewHolder
 */
public class ReminderViewHolder extends MageViewHolderForActivity<Activity, ReminderColumnBean> implements View.OnClickListener {

    /**
     * 列表headViewHolder布局id
     */
    public static int LAYOUT_ID = R.layout.jy_reminder_list_header_item;

    private ImageView icon;
    private TextView titleText, messageText, timeText;
    public View item_layout;
    private QBadgeView badgeView;

    private ReminderColumnBean reminderColumnBean;

    public ReminderViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        icon = (ImageView) findViewById(R.id.img_icon);
        titleText = (TextView) findViewById(R.id.title);
        messageText = (TextView) findViewById(R.id.message);
        timeText = (TextView) findViewById(R.id.time);
        item_layout = findViewById(R.id.item_layout);
        item_layout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        reminderColumnBean = getData();
        loadImage(icon, reminderColumnBean.message.pic);
        String columnName = reminderColumnBean.message.columnName;
        // An empty column name falls back to the generic reminder title. onClick reads this text
        // back, so the next screen gets the same name shown here.
        if (StringUtils.isEmpty(columnName)) {
            titleText.setText(getString(R.string.jy_common_reminder));
        } else {
            titleText.setText(columnName);
        }
        messageText.setText(reminderColumnBean.message.content);
        // Unlike the message list, a ctime of exactly zero still shows a formatted time; only
        // negative values hide it.
        if (reminderColumnBean.message.ctime >= 0) {
            timeText.setVisibility(View.VISIBLE);
            String timeStr = TimeFormatter.formatTime(reminderColumnBean.message.ctime);
            timeText.setText(timeStr);
        } else {
            timeText.setVisibility(View.GONE);
        }
        // 设置未读数
        badgeView = new QBadgeView(getActivity());
        // A new QBadgeView is built on every bind and replaces the field, so onClick always works
        // with the one from the most recent bind.
        if (reminderColumnBean.unreadCount > 0) {
            badgeView.bindTarget(titleText).setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL).setExactMode(false)
                    .setBadgeTextSize(8.0F, true).setBadgeBackgroundColor(getColor(R.color.badge_color)).setBadgeTextColor(getColor(R.color.badge_text_color))
                    .setBadgeNumber(reminderColumnBean.unreadCount);
        } else {
            badgeView.hide(false);
        }
    }

    @Override
    public void onClick(View v) {
        // 调往消息列表
        String columnId = getData().message.columnId;
        String columnName = getData().message.columnName;
        if (StringUtils.isEmpty(columnName)) {
            // Uses the displayed title, which is the generic reminder string when the column has
            // no name.
            columnName = titleText.getText().toString();
        }
        Logger.info("Reminder", getData().message.toString());
        // updateMessages receives a fresh ArrayList holding this column's messages, not the
        // collection returned by getMessages.
        ArrayList<ReminderMessageBean> list = new ArrayList<>();
        list.addAll(ReminderManager.getInstance().getMessages(columnId));
        ReminderManager.getInstance().updateMessages(list);

        // The unread count is zeroed on the bound bean before launching, so a later rebind of this
        // row shows no count.
        getData().unreadCount = 0;
        badgeView.setBadgeNumber(0);
        ActivityLauncher
                .create(ReminderMsgActivity.class)
                .putString("columnId", columnId)
                .putString("columnName", columnName)
                .launch(getActivity());
    }

}
