/*
 * Binds a sent plain-text message, converting its content with the emoji converter. The sender
 * bubble is either the default drawable and text color, or a bubble selection parsed from
 * chatInfo.ext and applied with the value 2, where the receiving-side text holder passes 1.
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
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;
import com.cyvaza.utils.EmojiConverter;

public class RightTextMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    public static int LAYOUT_ID = R.layout.adapter_chat_msg_right_text;

    public RightTextMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private TextView textView;

    @Override
    protected void findSecViewsByIds() {
        textView = (TextView) findViewById(R.id.tv_right_text);
    }

    @Override
    public void setRightData(Object... arg) {
        //获取消息中的气泡
        if (!StringUtils.isEmpty(chatInfo.ext)) {
            AuthResultHandler handler = ChatBubbleSelectionStore.parse(chatInfo.ext);
            // This mirrors the receiving-side condition. An empty bubbleId or "10" keeps the
            // default sender drawable, while any other id, for example "12", goes to apply.
            if (TextUtils.isEmpty(handler.bubbleId) || handler.bubbleId.equals("10")) {
                // The default branches set the drawable and the text color explicitly, so a custom
                // bubble from an earlier bind does not linger.
                s_chat_area.setBackgroundResource(R.drawable.chat_sender);
                textView.setTextColor(getColor(R.color.et_text_color));
            } else {
                ChatBubbleSelectionStore.apply(context, handler, 2, s_chat_area, textView);
            }
        } else {
            //无气泡
            s_chat_area.setBackgroundResource(R.drawable.chat_sender);
            textView.setTextColor(getColor(R.color.et_text_color));
        }
        // The text is set after the styling on every path and is converted again on each bind.
        textView.setText(EmojiConverter.getInstance().convert(chatInfo.content));
    }

}
