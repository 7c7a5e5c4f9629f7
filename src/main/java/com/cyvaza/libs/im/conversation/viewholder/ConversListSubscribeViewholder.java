/*
 * Shows the subscription entry row of the conversation list, with a red dot for unread items, the
 * entity's user name as the title, its last message description and its formatted time. findViews
 * looks up the views that loadData fills in and wires the row click. A click while offline shows a
 * toast and stops; otherwise the subscriber screen is started for a result.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.ActivityJumper;
import syvelio.mage.utils.NetworkUtil;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

/**
 * 会话列表的订阅会话入口，可以点击进入订阅列表
 */
public class ConversListSubscribeViewholder extends MageViewHolderForFragment<MessageMainFragment, ConversationEntity> {

    public final static int LAYOUT_ID = R.layout.lib_message_item_msg_subscribe_layout;

    private TextView tvSubTitle;

    private TextView tvTime;

    private TextView tvTitle;

    private ImageView conr_red_point_img;

    public ConversListSubscribeViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        ConversationEntity entity = getData();

        // Only a positive unread count shows the dot; zero hides it with GONE.
        if (entity.unreadCount > 0) {
            conr_red_point_img.setVisibility(View.VISIBLE);
        } else {
            conr_red_point_img.setVisibility(View.GONE);
        }

        // Title and sub title come straight from the entity's user name and last message
        // description, with no fallback text.
        tvTitle.setText(entity.userName);

        tvSubTitle.setText(entity.lastMessageDesc);
        tvTime.setText(TimeFormatUtil.formatConversationTime(entity.getTime()));
    }

    @Override
    public void findViews() {
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvTime = (TextView) findViewById(R.id.tv_time);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        conr_red_point_img = (ImageView) findViewById(R.id.conr_red_point_img);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(getFragment().getActivity())) {
                    ToastUtil2.showResultToastByRes(R.string.jy_network_not_available, false);
                    return;
                }
                // The target is named by a string, not a class, so the compiler cannot check that
                // the screen exists; 111 is the request code passed for the result.
                ActivityJumper.create("SubscriberActivity")
                        .startForResult(getFragment(), 111);

            }
        });
    }
}
