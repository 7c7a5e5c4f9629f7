/*
 * Binds a received plain-text message, passing its content through the emoji converter. The bubble
 * look either comes from a bubble selection parsed out of chatInfo.ext or is reset to the default
 * receiver drawable and text color. This holder passes 1 to ChatBubbleSelectionStore.apply, where
 * the sending-side text holder passes 2.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.chatbubble.AuthResultHandler;
import com.cyvaza.chatbubble.util.ChatBubbleSelectionStore;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;
import com.cyvaza.utils.EmojiConverter;

public class LeftTextMsgViewHolder extends LeftSummaryMsgBaseViewHolder {

    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_text;

    public LeftTextMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    /* ---------------------------

    所有自己的控件，全部放在这下方法来初始化

     -----------------------------*/
    private TextView textView;

    @Override
    protected void findSecViewsByIds() {
        textView = (TextView) findViewById(R.id.tv_left_text);
    }

    /* ---------------------------

    设置子类自己的View内容

     -----------------------------*/
    @Override
    protected void setLeftData(Object... arg) {
        if (!StringUtils.isEmpty(chatInfo.ext)) {
            AuthResultHandler handler = ChatBubbleSelectionStore.parse(chatInfo.ext);
            // A custom bubble is used only when bubbleId is non-empty and not "10". For example,
            // "" or "10" fall to the default look, while "12" is handed to apply together with the
            // chat area and the text view.
            if (!TextUtils.isEmpty(handler.bubbleId)&&!handler.bubbleId.equals("10")) {
                ChatBubbleSelectionStore.apply(context, handler, 1, f_chat_area, textView);
            } else {
                // Both default branches set the background and the text color explicitly, so a
                // holder that last showed a custom bubble does not keep it.
                f_chat_area.setBackgroundResource(R.drawable.chat_receiver);
                textView.setTextColor(getColor(R.color.et_text_color));
            }

        } else {
            f_chat_area.setBackgroundResource(R.drawable.chat_receiver);
            textView.setTextColor(getColor(R.color.et_text_color));
        }
        // Content is converted on every bind, and nothing is stored back on chatInfo, unlike the
        // red-packet holders.
        textView.setText(EmojiConverter.getInstance().convert(chatInfo.content));
    }
}
