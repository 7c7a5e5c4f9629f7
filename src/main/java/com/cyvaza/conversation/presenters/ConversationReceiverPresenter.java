package com.cyvaza.conversation.presenters;

import android.content.Intent;

import syvelio.mage.AppContextHolder;
import syvelio.mage.log.Logger;
import syvelio.mage.threads.ThreadPoolManager;

import com.cyvaza.conversation.R;
import com.cyvaza.conversation.interfaces.ConversationUpdateListener;
import com.cyvaza.framework.beans.BroadcastResultBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.ConversationCache;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.framework.managers.reminder.ReminderManager;
import com.cyvaza.framework.receivers.AsynctaskBroadcastReceiver;
import com.cyvaza.framework.sockets.protocols.RequestChatProfileProtocol;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheMsgProtocol;
import com.cyvaza.framework.sockets.request.RequestChatProfile;
import com.cyvaza.im.ImSocketConnection;
import com.cyvaza.im.ImSocketRunnable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类的用途：监听陌生人信息更新
 */
public class ConversationReceiverPresenter extends AsynctaskBroadcastReceiver {

    private ConversationUpdateListener listener;

    /**
     * handleInBackground prepares result.data for each action, and handleResult then forwards only
     * some actions to the listener.
     */
    public ConversationReceiverPresenter(ConversationUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected BroadcastResultBean handleInBackground(BroadcastResultBean result, String action, Intent intent) {
        if ("com.cyvaza.re.action.requestprofile".equals(action)) {

            RequestChatProfileProtocol protocol = (RequestChatProfileProtocol) intent.getSerializableExtra("protocol");

            // Data is set only for a non-empty protocol. handleResult skips null data, so a
            // missing or empty protocol causes no update.
            if (protocol != null && !protocol.conversations.isEmpty()) {
                result.data = protocol;
            }

        } else if ("action.brocast.conversation_avatar_change".equals(action)) {

            UserInfo updateInfo = (UserInfo) intent.getSerializableExtra("userinfo");

            List<Conversation> conversations = ConversationCache.getInstance().getConversations();

            int length = conversations.size();

            // Only the first unlocked conversation with a matching uid is updated in the cache.
            // Its index is returned, or -1 when none matches, and handleResult ignores -1.
            for (int i = 0; i < length; i++) {
                Conversation conversation = conversations.get(i);

                if (!conversation.isLock && conversation.uid == updateInfo.uid) {

                    conversation.avatar = updateInfo.avatar;

                    conversation.nickname = updateInfo.nickname;

                    result.data = i;

                    return result;
                }
            }
            result.data = -1;

        } else if ("com.cyvaza.re.action.update.conversation".equals(action)) {

            // 更新会话列表数据源
            List<Conversation> conversations = ConversationCache.getInstance().getConversations();

            Conversation conversation = (Conversation) intent.getSerializableExtra("conversation");

            // 如果包含，则执行更新
            if (conversations.contains(conversation)) {
                // Matching depends on Conversation.equals. A match is updated in place and keeps
                // its position; a new conversation is appended at the end.
                conversations.get(conversations.indexOf(conversation)).setConversation(conversation);
            } else {
                // 不包含，则执行添加
                conversations.add(conversation);
            }

            // handleResult uses this to bump the unread total when unReadNum is non-zero.
            result.data = conversation;

        } else if ("com.cyvaza.re.action.unlockall".equals(action)) {

            Logger.debug("收到解锁广播: ACTION_UNLOCK_ALL_CONVERSATION");

            List<Conversation> conversations = ConversationCache.getInstance().getConversations();

            if (conversations != null) {

                int length = conversations.size();

                ArrayList<Long> uids = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    Conversation conversation = conversations.get(i);

                    // Only locked conversations are asked for. The request is still sent if none
                    // are locked, with an empty uid list.
                    if (conversation.isLock) {
                        uids.add(conversation.uid);
                    }
                }

                RequestChatProfile request = new RequestChatProfile();
                request.setParams(uids, 0);
                ImSocketConnection connection = new ImSocketConnection(AppContextHolder.getInstance().getContext(), request.toJson());
                ImSocketRunnable runnable = new ImSocketRunnable(connection);
                // Runs the socket request on the pool named "NioSocketService".
                ThreadPoolManager.execute(
                        "NioSocketService",
                        AppContextHolder.getInstance().getContext(),
                        runnable);
            }
        } else if ("com.cyvaza.re.action.cyvaza.remind.dynamic".equals(action)) {
            // 缘分速递提醒消息
            Conversation conversation = null;
            int jiayuangremind = 0;
            List<ReminderMessageBean> reminderList = ReminderManager.getInstance().getReminders();
            if (reminderList != null && reminderList.size() > 0) {
                // The first reminder supplies the row's text and time. ctime is scaled by 1000, so
                // 1500 becomes 1500000.
                ReminderMessageBean bean = reminderList.get(0);
                // 统计未读消息数
                for (ReminderMessageBean reminder : reminderList) {
                    if (!reminder.isRead) {
                        jiayuangremind++;
                    }
                }

                // 如果消息队列有数据，就新建一个缘分速递会话数据源进行添加
                conversation = new Conversation();
                // itemType -1 makes ConversationAdapter show this row with the remind layout.
                conversation.uid = 4L;
                conversation.nickname = AppContextHolder.getInstance().getContext().getResources().getString(R.string.conversation_subscribe_reminder);
                conversation.itemType = -1;
                conversation.unReadNum = jiayuangremind;
                conversation.msgtype = 10;
                // 内容
                conversation.chatmsg = bean.content;
                // 更新时间
                conversation.sendTime = bean.ctime * 1000L;
            }

            // 判断会话列表中是否存在缘分速递会话数据
            List<Conversation> list = ConversationCache.getInstance().getConversations();
            List<Conversation> receptionList = ConversationCache.getInstance().getReceptionList();

            // With no reminders, conversation stays null and is still passed to
            // updateRemindConversation. Removal from both lists depends on Conversation.equals.
            int index = list.indexOf(conversation);
            // 如果不包含，则不做更新操作
            if (index != -1) {
                list.remove(index);
                receptionList.remove(conversation);
            }
            ConversationCache.getInstance().updateRemindConversation(conversation);
            // Posted on every reminder broadcast, whether or not anything changed.
            EventBus.getDefault().post(-1, "com.cyvaza.action.desktop.msg.notifydate");

        } else if ("com.cyvaza.action.baihe.chat".equals(action)) {

            if (intent.hasExtra("protocol")) {

                ChatBaiheMsgProtocol protocol = (ChatBaiheMsgProtocol) intent.getSerializableExtra("protocol");

                // Any readStatus other than 1 posts one unread-add event. A null protocol is
                // ignored.
                if ((protocol != null) && (protocol.chatBean.readStatus != 1)) {
                    EventBus.getDefault().post("1", "com.cyvaza.action.update.conversation.baihe.unread.add");
                }

            }
        }
        // Unlock-all, reminder and chat actions leave data unset, and handleResult does not handle
        // them.
        return result;
    }

    @Override
    protected void handleResult(BroadcastResultBean result) {
        if (result == null) {
            return;
        }
        if ("com.cyvaza.re.action.requestprofile".equals(result.action)) {
            if (result.data != null) {
                listener.onConversationUpdate(result.action, result);
            }
        } else if ("com.cyvaza.re.action.update.conversation".equals(result.action)) {
            listener.onConversationUpdate(result.action, result);
            Conversation jumpDynamic = (Conversation) result.data;
            if (jumpDynamic != null && jumpDynamic.unReadNum != 0) {
                // Adds 1 to the cached total whatever unReadNum is (3 still adds 1), then posts
                // the new total.
                ConversationCache.getInstance().updateUnreadCount(1);
                int count = ConversationCache.getInstance().getUnreadCount();
                EventBus.getDefault().post(count, "com.cyvaza.action.desktop.updatenum");
            }
        } else if ("action.brocast.conversation_avatar_change".equals(result.action)) {
            // -1 means no conversation matched in handleInBackground.
            Integer position = (Integer) result.data;
            if (position != null && position != -1) {
                listener.onConversationUpdate(result.action, result);
            }
        }
    }
}
