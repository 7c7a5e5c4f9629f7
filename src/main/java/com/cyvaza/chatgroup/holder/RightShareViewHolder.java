/*
 * Inflates a share-card layout for a message sent by the local user and wires up its click
 * listeners. Binding only keeps the text message and fills none of the views, and sending does
 * nothing. The time area, progress bar and fail icon are looked up but are not touched anywhere in
 * this holder.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;

public class RightShareViewHolder extends BaseChatViewHolder {
    private LinearLayout timeArea;
    private TextView timeText;
    private ProgressBar progress;
    private ImageView failIcon;
    private RelativeLayout chatArea;
    private TextView shareContent;
    private ImageView shareIcon;
    private ImageView userHead;

    private ChatGroupTextMessage textMessage;

    private Editable.Factory factory;

    public RightShareViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
        // The Editable factory is fetched once per holder when it is constructed.
        factory = Editable.Factory.getInstance();
    }

    @Override
    public void bindMessage(Object data) {
        // Only the message reference is stored here; none of the looked-up views get text or
        // images.
        textMessage = (ChatGroupTextMessage) data;
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_share, null);
        // All eight views come from the inflated share layout. Any missing id leaves its field
        // null.
        timeArea = contentView.findViewById(R.id.ll_time_area);
        timeText = contentView.findViewById(R.id.tv_time);
        progress = contentView.findViewById(R.id.t_progress);
        failIcon = contentView.findViewById(R.id.iv_fail);
        chatArea = contentView.findViewById(R.id.t_chat_area);
        shareContent = contentView.findViewById(R.id.tv_sharecontent);
        shareIcon = contentView.findViewById(R.id.iv_shareicon);
        userHead = contentView.findViewById(R.id.iv_userhead);

        // Four views share this holder as their click listener. The user avatar is one of them,
        // but its id matches no branch in onClick.
        chatArea.setOnClickListener(this);
        shareContent.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        userHead.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The chat area, share text and share icon are grouped together; the avatar id falls
        // outside this check.
        if (id == R.id.t_chat_area || id == R.id.tv_sharecontent || id == R.id.iv_shareicon) {
            // clicks on the share card are not handled
        }
    }

    /**
     * Nothing is sent over the socket and no send status is changed.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
    }
}
