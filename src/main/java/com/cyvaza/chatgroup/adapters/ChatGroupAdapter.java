/*
 * Adapter for a group chat's message list that picks a received-side or sent-side row holder for
 * each message type. getItemViewType turns a message's type into a view type, and
 * onCreateViewHolder inflates the matching base layout and builds the holder. onBindViewHolder
 * hands each holder its message along with the previous message's timestamp. The adapter also
 * keeps the playing-audio id and an avatar view, and passes itself to the audio holders so they
 * can reach that shared playback state.
 */
package com.cyvaza.chatgroup.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.chatgroup.MessageFactory;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.holder.BaseViewHolder;
import com.cyvaza.chatgroup.holder.LeftAudioViewHolder;
import com.cyvaza.chatgroup.holder.LeftGifImageViewHolder;
import com.cyvaza.chatgroup.holder.LeftGiftViewHolder;
import com.cyvaza.chatgroup.holder.LeftGoLinkViewHolder;
import com.cyvaza.chatgroup.holder.LeftGreetViewHolder;
import com.cyvaza.chatgroup.holder.LeftImageViewHolder;
import com.cyvaza.chatgroup.holder.LeftShareViewHolder;
import com.cyvaza.chatgroup.holder.LeftTextViewHolder;
import com.cyvaza.chatgroup.holder.LeftTipViewHolder;
import com.cyvaza.chatgroup.holder.RightAudioViewHolder;
import com.cyvaza.chatgroup.holder.RightGifImageViewHolder;
import com.cyvaza.chatgroup.holder.RightGiftViewHolder;
import com.cyvaza.chatgroup.holder.RightGoLinkViewHolder;
import com.cyvaza.chatgroup.holder.RightGreetViewHolder;
import com.cyvaza.chatgroup.holder.RightImageViewHolder;
import com.cyvaza.chatgroup.holder.RightShareViewHolder;
import com.cyvaza.chatgroup.holder.RightTextViewHolder;
import com.cyvaza.chatgroup.holder.RightTipViewHolder;
import com.cyvaza.chatgroup.holder.SystemMsgViewHolder;

import java.util.List;

/**
  * 群聊适配器
  */
public class ChatGroupAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ChatGroupListItem groupItem;
    /**
     * Never null after construction, since a null argument is replaced by the default messages.
     */
    private List<ChatGroupMessage> messages;
    //正在播放的语音 id
    private String playingAudioId = "";
    /**
     * Stored and returned only through the accessors; the adapter itself never reads it.
     */
    private ImageView audioAvatarView;

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public String getPlayingAudioId() {
        return playingAudioId;
    }

    public ImageView getAudioAvatarView() {
        return audioAvatarView;
    }

    /**
     * When messages is null, the list comes from MessageFactory using the group's defaultMessage,
     * so a group without history still shows some content.
     */
    public ChatGroupAdapter(Activity activity, List<ChatGroupMessage> messages, ChatGroupListItem groupItem) {
        //没有聊天记录时使用默认消息列表
        if (messages == null) {
            messages = MessageFactory.createDefaultMessages(groupItem.defaultMessage);
        }

        this.messages = messages;
        this.activity = activity;
        this.groupItem = groupItem;
    }

    /**
     * Types 0 to 16, 19 and 20 map to themselves. An unlisted type falls to RecyclerView.Adapter's
     * default of 0, so it gets the system-message holder.
     */
    @Override
    public int getItemViewType(int position) {
        ChatGroupMessage item = messages.get(position);
        switch (item.getMessageType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            // 17、18 与 15、16 使用相同的展示类型
            case 17:
                return 15;
            case 18:
                return 16;
            case 19:
                return 19;
            case 20:
                return 20;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * The first row gets 0 as the previous timestamp. Row 3, for example, gets the timestamp of
     * messages[2].
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int lastPos = position - 1;
        long lastMsgTs = 0;
        if (position != 0) {
            lastMsgTs = messages.get(lastPos).getTimestamp();
        }
        ((BaseViewHolder) holder).bindData(messages.get(position), lastMsgTs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type not listed below leaves this null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View systemView = createItemView(R.layout.jy_chat_group_system);
                holder = new SystemMsgViewHolder(systemView, activity);
                break;
            case 1:
                View leftTextView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftTextViewHolder(leftTextView, activity);
                break;
            case 2:
                View rightTextView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightTextViewHolder(rightTextView, activity);
                break;
            case 3:
                View leftGifView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftGifImageViewHolder(leftGifView, activity);
                break;
            case 4:
                View rightGifView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightGifImageViewHolder(rightGifView, activity);
                break;
            case 5:
                View leftImgView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftImageViewHolder(leftImgView, activity);
                break;
            case 6:
                View rightImgView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightImageViewHolder(rightImgView, activity);
                break;
            case 7:
                View receAudioView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftAudioViewHolder(receAudioView, activity, this);
                break;
            case 8:
                View sendAudioView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightAudioViewHolder(sendAudioView, activity, this);
                break;
            case 9:
                View leftShareView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftShareViewHolder(leftShareView, activity);
                break;
            case 10:
                View rightShareView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightShareViewHolder(rightShareView, activity);
                break;
            case 11:
                View leftGiftImgView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftGiftViewHolder(leftGiftImgView, activity);
                break;
            case 12:
                View rightGiftImgView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightGiftViewHolder(rightGiftImgView, activity);
                break;
            case 13:
                View leftAdvertView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftTipViewHolder(leftAdvertView, activity);
                break;
            case 14:
                View rightAdvertView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightTipViewHolder(rightAdvertView, activity);
                break;
            case 15:
                View leftGoLinkView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftGoLinkViewHolder(leftGoLinkView, activity);
                break;
            case 16:
                View rightGoLinkView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightGoLinkViewHolder(rightGoLinkView, activity);
                break;
            case 17:
                View leftGameInviteView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftGoLinkViewHolder(leftGameInviteView, activity);
                break;
            case 18:
                View rightGameInviteView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightGoLinkViewHolder(rightGameInviteView, activity);
                break;
            case 19:
                View leftGreetView = createItemView(R.layout.jy_chat_group_chat_msg_base_rece);
                holder = new LeftGreetViewHolder(leftGreetView, activity);
                break;
            case 20:
                View rightGreetView = createItemView(R.layout.jy_chat_group_chat_msg_base_send);
                holder = new RightGreetViewHolder(rightGreetView, activity);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * 获取 layout
     */
    private View createItemView(int layoutId) {
        // Inflated with no parent, then tagged with its layout id, so the view carries which base
        // layout (received or sent) it came from.
        View view = View.inflate(activity, layoutId, null);
        view.setTag(layoutId);
        return view;
    }

    /**
     * 从当前的消息队列里面找到要播放的音频
     */
    public ChatGroupAudioMessage findPlayingAudioMessage() {
        // Scans from the start and returns the first audio message, type 7 or 8, whose isPlayed()
        // is true, or null if there is none.
        ChatGroupAudioMessage playingMessage = null;
        for (int i = 0; i < messages.size(); i++) {
            ChatGroupMessage message = messages.get(i);
            // The cast below relies on every type-7 and type-8 message being a
            // ChatGroupAudioMessage.
            if (message.getMessageType() == 8 || message.getMessageType() == 7) {
                ChatGroupAudioMessage am = (ChatGroupAudioMessage) message;
                if (am.isPlayed()) {
                    playingMessage = am;
                    break;
                }
            }
        }
        return playingMessage;
    }

    /**
     * Also written through the adapter reference that audio holders receive in their constructor.
     */
    public void setPlayingAudioId(String playingAudioId) {
        this.playingAudioId = playingAudioId;
    }

    public void setAudioAvatarView(ImageView audioAvatarView) {
        this.audioAvatarView = audioAvatarView;
    }
}
