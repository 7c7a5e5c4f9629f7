/*
 * Renders a system chat message as one styled TextView built from the message's rich-text parts.
 * loadData casts the message to LiveSystemChatMessage, resets the view's background, text color
 * and link handling, then walks richTextList in order. Type 1 parts become colored text, which may
 * be underlined or clickable. Type 2 parts become an inline image padded by spaces, clickable when
 * the part has a click value. The built spans are set as the text in a single call.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.viewholders.livechatholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.chat.LiveSystemChatMessage;
import com.cyvaza.live.protocol.model.RichTextMsg;
import com.cyvaza.live.sdk.base.ui.helper.ChatResourceHelper;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;

import java.util.ArrayList;

public class HNLiveChatSystemMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    /**
     * Shares the base chat-message layout with HNLiveChatUserEnterMessageHolder.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_chat_message_item;

    public static final int RICH_TYPE_TEXT = 1; // 文字
    public static final int RICH_TYPE_IMG = 2; //图片

    public static final int RICHTEXT_HAS_UNDERLINE = 1;//富文本有下划线

    /**
     * 文字内容展示
     */
    private TextView tvChatMessageSpan;

    public HNLiveChatSystemMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_hn_chat_message_common_bg);
        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_chat_message_system_default_textColor));
        // LinkMovementMethod routes taps to the click spans, and the transparent highlight keeps a
        // tapped span from being tinted.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // The cast throws ClassCastException for any other ProtocolMessage type, so this holder
        // must be given only system chat messages.
        ArrayList<RichTextMsg> chatList= ((LiveSystemChatMessage) getData()).richTextList;
        // With a null or empty list, the text is cleared.
        if(chatList != null && chatList.size() > 0){
            //增加装饰类型
            SpanUtils spanUtils = new SpanUtils();

            for (RichTextMsg richTextMsg : chatList) {

                int chatType = richTextMsg.type;
                // Parts whose type is neither 1 nor 2 are skipped and add nothing.
                if (chatType == RICH_TYPE_TEXT) {
                    // 1 文字
                    if (StringUtils.isEmpty(richTextMsg.click)) {
                        // The part's color must be a string that Color.parseColor accepts, such as
                        // #RRGGBB. The underline is added only to plain text whose underline field
                        // equals 1.
                        spanUtils.append(richTextMsg.text)
                                .setForegroundColor(Color.parseColor(richTextMsg.color));

                        if (RICHTEXT_HAS_UNDERLINE == richTextMsg.underline) {
                            // 有下划线
                            spanUtils.setUnderline();
                        }
                    } else {
                        // 可以点击
                        TextClickSpan clickSpan = new TextClickSpan(this, richTextMsg.click, richTextMsg);
                        // Clickable text gets the click span and the color but never an underline,
                        // whatever its underline field holds.
                        spanUtils.append(richTextMsg.text)
                                .setClickSpan(clickSpan)
                                .setForegroundColor(Color.parseColor(richTextMsg.color));
                    }


                } else if (chatType == RICH_TYPE_IMG) {
                    //2 图片
                    if (StringUtils.isEmpty(richTextMsg.click)) {
                        // The image resource is looked up by imageName. A result of 0 means none
                        // was found, and the part adds nothing, not even its spaces.
                        int imgResId = ChatResourceHelper.getImageResId(richTextMsg.imageName);
                        if (imgResId != 0) {
                            spanUtils.appendSpace(10).appendImage(imgResId, 2).appendSpace(10);
                        }

                    } else {
                        // 可以点击
                        ImageClickSpan imageClickSpan = new ImageClickSpan(this, richTextMsg.click, richTextMsg);
                        // The click span is built before the lookup, so it is discarded when no
                        // image is found.
                        int imgResId = ChatResourceHelper.getImageResId(richTextMsg.imageName);
                        if (imgResId != 0) {
                            spanUtils.appendSpace(10).appendImage(imgResId, 2).setClickSpan(imageClickSpan).appendSpace(10);
                        }
                    }
                }
            }
            // 设置给控件
            SpannableStringBuilder spannableStringBuilder = spanUtils.create();
            tvChatMessageSpan.setText(spannableStringBuilder);

        } else {
            tvChatMessageSpan.setText("");
        }

    }

}
