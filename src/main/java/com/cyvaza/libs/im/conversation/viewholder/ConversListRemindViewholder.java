/*
 * Shows the reminder conversation as one row of the message list, with a red dot for unread
 * reminders, the conversation's title as the tip line, its formatted time and a fixed local icon.
 * findViews looks up the views and wires the row click, and loadData writes into those views, so
 * findViews must run first. A click while offline shows a toast and stops; otherwise it reports
 * the click and opens RemindListActivity for a result.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.ActivityJumper2;
import syvelio.mage.utils.NetworkUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.remind.list.RemindListActivity;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

/**
 * 会话列表的提醒会话，如果有提醒，会把tip直接显示到会话列表中
 */
public class ConversListRemindViewholder extends MageViewHolderForFragment<MessageMainFragment, ConversationEntity> {

    /**
     * Layout this holder is built for; every id looked up in findViews must exist in it.
     */
    public final static int LAYOUT_ID = R.layout.lib_message_item_msg_remind_layout;

    private TextView tvSubTitle;

    private TextView tvTime;

    private CircleImageView iv_avatar;

    private ImageView conr_red_point_img;

    private TextView tv_title;

    public ConversListRemindViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        ConversationEntity entity = getData();

        // Any count above zero shows the dot, so 1 and 99 look the same; 0 hides it with GONE so
        // it takes no space.
        if (entity.unreadCount > 0) {
            conr_red_point_img.setVisibility(View.VISIBLE);
        } else {
            conr_red_point_img.setVisibility(View.GONE);
        }

        // The title is always this fixed text; the tip itself (the newest reminder's title) is the
        // sub title.
        tv_title.setText("星语提醒");

        tvSubTitle.setText(entity.title);
        // The time goes through the same conversation formatter that the subscribe row uses.
        tvTime.setText(TimeFormatUtil.formatConversationTime(entity.getTime()));

        // The icon is always the same drawable; loading through Glide with the fragment ties the
        // request to the fragment's lifecycle.
        Glide.with(getFragment())
                .load(R.drawable.lib_message_remind_icon)
                .into(iv_avatar);
    }

    @Override
    public void findViews() {

        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);

        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvTime = (TextView) findViewById(R.id.tv_time);

        conr_red_point_img = (ImageView) findViewById(R.id.conr_red_point_img);
        tv_title = (TextView) findViewById(R.id.tv_title);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(getFragment().getActivity())) {
                    ToastUtil2.showResultToastByRes(R.string.jy_network_not_available, false);
                    return;
                }

                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "消息-点击佳缘提醒|10.421");
                // The early return above keeps both the report and the jump from happening
                // offline; 110 is the request code passed for the result.
                ActivityJumper2.create(RemindListActivity.class).startForResult(getFragment(), 110);
            }
        });
    }


}
