/*
 * Shows a sent animated sticker and sends it to the group over the socket. bindMessage parses a
 * Gift from the message extra. When the gift has an image url, bindMessage frees the previous
 * GifDrawable before Glide loads the new one. onMessageStatusChanged builds a ChatGroupMsgProtocol
 * for the current group and hands it to SocketPresenter.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.ChatGroupSendMessage;
import com.cyvaza.chatgroup.bean.Gift;
import com.cyvaza.chatgroup.bean.message.ChatGroupGifImageMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.framework.sockets.presenters.SocketPresenter;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;

import syvelio.mage.utils.StringUtils;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 内容：右边动态表情消息视图
 */

public class RightGifImageViewHolder extends BaseImageViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private GifImageView gifImage;
    private LinearLayout contentLayout;

    private ChatGroupGifImageMessage gifMessage;

    public RightGifImageViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_gif_image, null);
        // 布局
        contentLayout = (LinearLayout) view.findViewById(R.id.gif_send_content_layout);
        gifImage = (GifImageView) view.findViewById(R.id.gif_send_content_img);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gif_send_content_img) {
            // Previews the message content, not the gift image url, with flag 0.
            previewImage(activity, gifMessage.getContent(), 0);
        }
        super.onClick(v);
    }

    /**
     * 取得消息，准备发送
     */
    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {
        // The group id is parsed from the activity's chatGroup as an int, so the activity must be
        // a ChatGroupActivity and the id numeric, or the cast or parseInt throws. The message id
        // and extra come from the bound message, not from the argument.
        ChatGroupMsgProtocol protocol = new ChatGroupMsgProtocol();
        protocol.fillSendMsg(Integer.parseInt(((ChatGroupActivity) activity).chatGroup.groupId), 1001, "动态表情", gifMessage.getMessageId(), gifMessage.getExtra());
        ChatGroupSendMessage sendMessage = new ChatGroupSendMessage(protocol);
        SocketPresenter.getInstance().send(sendMessage);
    }

    @Override
    public void bindMessage(Object msg) {
        this.gifMessage = (ChatGroupGifImageMessage) msg;
        // 礼物信息解析
        Gift gift = ChatGroupGifImageMessage.parseGift(gifMessage.getExtra());
        // With an empty image url nothing changes and the view keeps its previous image.
        if (!StringUtils.isEmpty(gift.imageUrl)) {
            GifDrawable drawable = (GifDrawable) gifImage.getDrawable();
            // A GIF drawable still alive from an earlier bind is stopped, recycled and removed
            // from the view. This releases its frames before Glide sets the new image, and the
            // view never holds a recycled drawable.
            if (drawable != null && !drawable.isRecycled()) {
                drawable.stop();
                drawable.recycle();
                gifImage.setImageDrawable(null);
            }
            Glide.with(activity).load(gift.imageUrl).into(gifImage);
        }
    }

    /**
     * Sending runs onMessageStatusChanged, which builds and sends the socket message.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
