/*
 * Shows the chat messages held by the ChatDbManager singleton as a RecyclerView list, reading the
 * count and each row from that store on every call instead of keeping its own copy.
 * getItemViewType turns each message's source and type codes into a view type number.
 * onCreateViewHolder turns that number into a matching holder built on a right, left or centred
 * parent layout. onBindViewHolder hands the row's ChatInfo to that holder, adding the target user
 * id only for source 2 rows. The end-reached listener fires as a side effect of asking for the
 * last row's view type.
 */
package com.cyvaza.jychatmsg.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.manager.ChatDbManager;
import com.cyvaza.jychatmsg.viewholders.chatmsg.CenterAdvertViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.CenterIntroAvatarViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.CenterIntroTextViewViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftAdventureMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftAudioMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftDateMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftGifImgMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftGiftMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftHopeMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftImageMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftRedBagMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftTextMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftWebMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightAdventureMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightAudioMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightDateMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightGifImgMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightGiftMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightHopeMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightImageMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightRedBagMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightTextMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightWebMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.SystemMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.MyBaseViewHolder;

import syvelio.mage.log.Logger;

public class ChatMsgAdapter extends RecyclerView.Adapter<MyBaseViewHolder> {

    /**
     * View type numbers fall in three bands: 0–9 for source 1 rows on the right parent, 10–19 for
     * source 2 rows on the left parent, and 20–23 for rows on the centred parent. Most of these
     * numbers are written as literals in getItemViewType and onCreateViewHolder, so the two
     * switches must be kept in step.
     */
    private static final int TYPE_RIGHT_TEXT = 0;// 右侧文本消息
    private static final int TYPE_LEFT_TEXT = 10;// 左侧文本消息
    private static final int TYPE_SYSTEM = 20;// 系统消息
    private static final int TYPE_CENTER_INTRO_TEXT = 21;// 居中的纯文本类型
    private static final int TYPE_CENTER_INTRO_AVATAR = 22;// 居中的头像文本类型
    private static final int TYPE_CENTER_ADVERT = 23;// 居中的广告消息

    /**
     * Used as the inflater context for all three parent layouts and passed to every holder
     * constructor.
     */
    private JY_Activity activity;

    /**
     * Called from getItemViewType, not from scrolling code; stays null until setEndListener is
     * called.
     */
    private OnEndReachedListener endListener;

    /**
     * Passed to setData only for rows with source 2.
     */
    private String targetUserId;

    /**
     * The adapter always calls this with a null view.
     */
    public interface OnEndReachedListener {

        void onEndReached(View view);
    }

    public ChatMsgAdapter(JY_Activity activity, String targetUserId) {
        this.activity = activity;
        this.targetUserId = targetUserId;
    }

    /**
     * attachToRoot is false so RecyclerView can attach the inflated row itself; parent is used
     * only for layout params.
     */
    private View inflateRightParent(ViewGroup parent) {

        return LayoutInflater.from(activity).inflate(R.layout.adapter_chat_msg_right_parent_summary, parent, false);
    }

    private View inflateLeftParent(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.adapter_chat_msg_left_parent_summary, parent, false);
    }

    /**
     * 切换聊天对象
     */
    public void setTargetUserId(String targetUserId) {
        // The message list is not reloaded here, but every visible row is rebound so source 2 rows
        // get the new id.
        this.targetUserId = targetUserId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Read from the shared store on each call, so the count tracks it without any notify call;
        // the debug log line is written on every call, including those made from getItemViewType.
        int count = ChatDbManager.getInstance().getMessageCount();
        Logger.d("xhw", "getItemCount count " + count);

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for the view type whenever it creates or rebinds a row, so the
        // listener can fire several times for the same last position (for example, in a list of 50
        // it fires each time position 49 is typed).
        if (endListener != null) {
            if (position == getItemCount() - 1) {
                endListener.onEndReached(null);
            }
        }
        // Assumes getMessageList and getMessageCount agree, since the position is used directly as
        // the list index.
        ChatInfo chatInfo = ChatDbManager.getInstance().getMessageList().get(position);

        // Checked before source, so a type 130 message is shown as a centred advert whoever sent
        // it.
        if (chatInfo.type == 130) {
            return TYPE_CENTER_ADVERT;
        }

        // For example, source 1 with type 30 gives 2, which builds a RightImageMsgViewHolder. A
        // type not listed falls back to the right text holder.
        if (chatInfo.source == 1) {
            if (chatInfo.type == 10) {
                return 0;
            } else if (chatInfo.type == 20) {
                return 1;
            } else if (chatInfo.type == 30) {
                return 2;
            } else if (chatInfo.type == 40) {
                return 3;
            } else if (chatInfo.type == 60) {
                return 4;
            } else if (chatInfo.type == 50) {
                return 5;
            } else if (chatInfo.type == 70) {
                return 6;
            } else if (chatInfo.type == 100) {
                return 7;
            } else if (chatInfo.type == 110) {
                return 8;
            } else if (chatInfo.type == 120) {
                return 9;
            } else {
                return TYPE_RIGHT_TEXT;
            }
        } else if (chatInfo.source == 2) {

            // Same mapping shifted by 10; for example, source 2 with type 60 gives 14, which
            // builds a LeftGifImgMsgViewHolder.
            if (chatInfo.type == 10) {
                return TYPE_LEFT_TEXT;
            } else if (chatInfo.type == 20) {
                return 11;
            } else if (chatInfo.type == 30) {
                return 12;
            } else if (chatInfo.type == 40) {
                return 13;
            } else if (chatInfo.type == 60) {
                return 14;
            } else if (chatInfo.type == 50) {
                return 15;
            } else if (chatInfo.type == 70) {
                return 16;
            } else if (chatInfo.type == 100) {
                return 17;
            } else if (chatInfo.type == 110) {
                return 18;
            } else if (chatInfo.type == 120) {
                return 19;
            } else if (chatInfo.type == 80) {
                // Type 80 leaves the left band: g_type 1 gives the centred text intro (21), and
                // any other g_type gives the centred avatar intro (22).
                if (chatInfo.g_type == 1) {
                    return TYPE_CENTER_INTRO_TEXT;
                } else {
                    return TYPE_CENTER_INTRO_AVATAR;
                }
            } else {
                return TYPE_LEFT_TEXT;
            }

        }
        // Reached for any source other than 1 or 2, whatever the type, and rendered as a system
        // message.
        return TYPE_SYSTEM;
    }

    @Override
    public MyBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each case must match a number produced by getItemViewType. The band picks the parent
        // layout: right for 0–9, left for 10–19, centred for 20–23.
        switch (viewType) {
            case 0:
                return new RightTextMsgViewHolder(activity, inflateRightParent(parent));
            case 1:
                return new RightAudioMsgViewHolder(activity, inflateRightParent(parent));
            case 2:
                return new RightImageMsgViewHolder(activity, inflateRightParent(parent));
            case 3:
                return new RightGiftMsgViewHolder(activity, inflateRightParent(parent));
            case 4:
                return new RightGifImgMsgViewHolder(activity, inflateRightParent(parent));
            case 5:
                return new RightDateMsgViewHolder(activity, inflateRightParent(parent));
            case 6:
                return new RightWebMsgViewHolder(activity, inflateRightParent(parent));
            case 7:
                return new RightHopeMsgViewHolder(activity, inflateRightParent(parent));
            case 8:
                return new RightRedBagMsgViewHolder(activity, inflateRightParent(parent));
            case 9:
                return new RightAdventureMsgViewHolder(activity, inflateRightParent(parent));

            case 10:
                return new LeftTextMsgViewHolder(activity, inflateLeftParent(parent));
            case 11:
                return new LeftAudioMsgViewHolder(activity, inflateLeftParent(parent));
            case 12:
                return new LeftImageMsgViewHolder(activity, inflateLeftParent(parent));
            case 13:
                return new LeftGiftMsgViewHolder(activity, inflateLeftParent(parent));
            case 14:
                return new LeftGifImgMsgViewHolder(activity, inflateLeftParent(parent));
            case 15:
                return new LeftDateMsgViewHolder(activity, inflateLeftParent(parent));
            case 16:
                return new LeftWebMsgViewHolder(activity, inflateLeftParent(parent));
            case 17:
                return new LeftHopeMsgViewHolder(activity, inflateLeftParent(parent));
            case 18:
                return new LeftRedBagMsgViewHolder(activity, inflateLeftParent(parent));
            case 19:
                return new LeftAdventureMsgViewHolder(activity, inflateLeftParent(parent));

            case 20:
                return new SystemMsgViewHolder(activity, inflateCenterParent(parent));

            case 21:
                return new CenterIntroTextViewViewHolder(activity, inflateCenterParent(parent));

            case 22:
                return new CenterIntroAvatarViewHolder(activity, inflateCenterParent(parent));

            case 23:
                return new CenterAdvertViewHolder(activity, inflateCenterParent(parent));
        }

        return null;
    }

    /**
     * Replacing the listener takes effect the next time the last row's view type is requested.
     */
    public void setEndListener(OnEndReachedListener endListener) {
        this.endListener = endListener;
    }

    private View inflateCenterParent(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.adapter_chat_msg_center_parent, parent, false);
    }

    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {
        if (holder != null) {
            // Rows from source 2 use the three-argument setData that also carries targetUserId;
            // all other rows, including system and advert rows, use the two-argument form.
            ChatInfo chatInfo = ChatDbManager.getInstance().getMessageList().get(position);
            if (chatInfo.source == 2) {
                holder.setData(chatInfo, position, targetUserId);
            } else {
                holder.setData(chatInfo, position);
            }
        }
    }
}
