package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.chat.presenter.UnlockedMessagePresenter;
import com.cyvaza.libs.im.conversation.driftbottle.DriftBottleListFragment;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

/**
 * 会话列表的普通会话：对方头像、昵称、最新消息、时间与未读数。点击进入聊天，锁定的会话先解锁；
 * 长按删除会话
 */
public class ConversListNormalViewholder extends MageViewHolderForFragment<BaseMsgListFragment, ConversationEntity> {

    public static final int LAYOUT_ID = R.layout.lib_message_item_msg_normal_layout;

    private CircleImageView ivAvatar;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvTime;
    private TextView tvUnread;

    public ConversListNormalViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvUnread = (TextView) findViewById(R.id.tv_unread);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                openConversation(getData());
            }
        });
        getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getFragment() instanceof MessageMainFragment) {
                    ((MessageMainFragment) getFragment()).openConversation(getData());
                }
                return true;
            }
        });
    }

    @Override
    public void loadData() {
        ConversationEntity entity = getData();
        tvTitle.setText(entity.userName);
        tvSubTitle.setText(entity.lastMessageDesc);
        tvTime.setText(TimeFormatUtil.formatConversationTime(entity.getTime()));
        tvUnread.setVisibility(entity.unreadCount > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(String.valueOf(entity.unreadCount));
        Glide.with(getFragment()).load(entity.avatarUrl).into(ivAvatar);
    }

    private void openConversation(ConversationEntity entity) {
        if (!entity.isLock) {
            ChatRoomLauncher.openChatRoom(getFragment(), entity);
        } else if (getFragment() instanceof MessageMainFragment) {
            MessageMainFragment fragment = (MessageMainFragment) getFragment();
            fragment.setPendingMessage(entity);
            fragment.getUnlockedPresenter().unlockFromFragmentDefault(fragment, entity.userId,
                    UnlockedMessagePresenter.TYPE_NORMAL, "", entity.source, entity.conversationId, entity.platform);
        } else if (getFragment() instanceof DriftBottleListFragment) {
            ((DriftBottleListFragment) getFragment()).unlockMessage(entity);
        }
    }
}
