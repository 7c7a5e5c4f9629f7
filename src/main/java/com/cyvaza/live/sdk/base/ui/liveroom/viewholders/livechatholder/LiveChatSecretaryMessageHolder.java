/*
 * Builds a secretary chat line from the message's list of rich-text pieces, appending each one in
 * order to a single SpanUtils and setting the result on the TextView. Type 1 pieces become colored
 * text and type 2 pieces become inline drawable images padded by spaces; a non-empty click value
 * makes a piece tappable through a SecretaryTextClickSpan or SecretaryImageClickSpan built with
 * this holder. Pieces of any other type add nothing.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.chat.LiveSecretaryChatMessage;
import com.cyvaza.live.protocol.model.RichTextMsg;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.helper.ChatResourceHelper;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

import java.util.ArrayList;

public class LiveChatSecretaryMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    // 该Viewholder用于指定layout
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_chat_message_item;

    private TextView tvChatMessageSpan;

    /**
     * 带下划线标识
     **/
    public static final int RICHTEXT_HAS_UNDERLINE = 1;

    /**
     * 文字类型
     **/
    public static final int RICH_TYPE_TEXT = 1;

    /**
     * 图片类型
     **/
    public static final int RICH_TYPE_IMG = 2;

    public LiveChatSecretaryMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        // 初始化消息背景、颜色等便签属性设置
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_base_chat_message_secretary_bg);
        // Needed for the click spans on text and image pieces to receive taps.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // Casting throws ClassCastException if the bound data is not a LiveSecretaryChatMessage.
        LiveSecretaryChatMessage messageBean = (LiveSecretaryChatMessage) getData();
        ArrayList<RichTextMsg> messages = messageBean.richTextMsgs;

        // With a null or empty list, the text is cleared.
        if (messages != null && messages.size() > 0) {
            SpanUtils spanUtils = new SpanUtils();
            for (RichTextMsg richTextMsg : messages) {

                int type = richTextMsg.type;

                if (RICH_TYPE_TEXT == type) { // 文字内容
                    // With no click value the piece is plain colored text, underlined only when
                    // underline equals 1; clickable pieces never get the underline.
                    if (StringUtils.isEmpty(richTextMsg.click)) {
                        spanUtils.append((CharSequence) richTextMsg.text)
                                .setForegroundColor(Color.parseColor(richTextMsg.color));
                        if (RICHTEXT_HAS_UNDERLINE == richTextMsg.underline) {
                            spanUtils.setUnderline();
                        }
                    } else {
                        SecretaryTextClickSpan textClickSpan = new SecretaryTextClickSpan(this, richTextMsg.click, richTextMsg);
                        spanUtils.append((CharSequence) richTextMsg.text)
                                .setClickSpan(textClickSpan)
                                .setForegroundColor(Color.parseColor(richTextMsg.color));
                    }
                } else if (RICH_TYPE_IMG == type) { // 图片

                    if (StringUtils.isEmpty(richTextMsg.click)) {
                        // A result of 0 means no drawable matched imageName, and the piece is
                        // dropped without leaving any spacing behind.
                        int imageId = ChatResourceHelper.getImageResId(richTextMsg.imageName);
                        if (imageId != 0) {
                            // The image gets a space segment on each side to separate it from
                            // neighbouring text.
                            spanUtils.appendSpace(10)
                                    .appendImage(imageId, 2);
                            spanUtils.appendSpace(10);
                        }
                    } else {
                        // The span is built before the lookup, so it is simply discarded when no
                        // drawable is found.
                        SecretaryImageClickSpan imageClickSpan = new SecretaryImageClickSpan(this, richTextMsg.click, richTextMsg);
                        int imageId = ChatResourceHelper.getImageResId(richTextMsg.imageName);
                        if (imageId != 0) {
                            spanUtils.appendSpace(10)
                                    .appendImage(imageId, 2)
                                    .setClickSpan(imageClickSpan);
                            spanUtils.appendSpace(10);
                        }
                    }
                }
            }

            tvChatMessageSpan.setText(spanUtils.create());

        } else {
            tvChatMessageSpan.setText("");
        }

    }


}
