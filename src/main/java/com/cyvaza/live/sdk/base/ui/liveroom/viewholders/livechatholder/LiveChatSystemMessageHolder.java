/*
 * Builds a system chat line from the message's ordered list of rich-text pieces, with the common
 * background, a default system text color, and SystemTextClickSpan or SystemImageClickSpan for
 * pieces that carry a click value. Type 1 pieces are colored, optionally underlined text; type 2
 * pieces are drawables looked up by imageName with a space segment on each side; other types add
 * nothing. All pieces accumulate in one SpanUtils whose result replaces the TextView text.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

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
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.helper.ChatResourceHelper;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

import java.util.ArrayList;

public class LiveChatSystemMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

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

    public LiveChatSystemMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        // 初始化消息背景、颜色等便签属性设置
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_base_chat_message_common_bg);
        // The default color shows only where no span sets one; every text piece here sets its own
        // foreground color.
        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_chat_message_system_default_textColor));
        // Lets the TextView forward taps to the click spans added below.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // The bound data must be a LiveSystemChatMessage or this cast throws ClassCastException.
        LiveSystemChatMessage messageBean = (LiveSystemChatMessage) getData();
        ArrayList<RichTextMsg> messages = messageBean.richTextMsgs;

        // A null or empty list clears the text.
        if (messages != null && messages.size() > 0) {
            SpanUtils spanUtils = new SpanUtils();
            for (RichTextMsg richTextMsg : messages) {

                int type = richTextMsg.type;

                if (RICH_TYPE_TEXT == type) { // 文字内容

                    // An empty click value means plain text; underline is applied only in this
                    // branch and only when underline equals 1, so a piece with underline 0 stays
                    // un-underlined.
                    if (StringUtils.isEmpty(richTextMsg.click)) {
                        spanUtils.append((CharSequence) richTextMsg.text)
                                .setForegroundColor(Color.parseColor(richTextMsg.color));
                        if (RICHTEXT_HAS_UNDERLINE == richTextMsg.underline) {
                            spanUtils.setUnderline();
                        }
                    } else {
                        // Clickable text keeps its parsed color but is never underlined.
                        SystemTextClickSpan textClickSpan = new SystemTextClickSpan(this, richTextMsg.click, richTextMsg);

                        spanUtils.append((CharSequence) richTextMsg.text)
                                .setClickSpan(textClickSpan)
                                .setForegroundColor(Color.parseColor(richTextMsg.color));
                    }
                } else if (RICH_TYPE_IMG == type) { // 图片

                    if (StringUtils.isEmpty(richTextMsg.click)) {
                        // 0 means no drawable was found for imageName; then neither the image nor
                        // its padding spaces are appended.
                        int imageId = ChatResourceHelper.getImageResId(richTextMsg.imageName);
                        if (imageId != 0) {
                            spanUtils.appendSpace(10)
                                    .appendImage(imageId, 2);
                            spanUtils.appendSpace(10);
                        }
                    } else {
                        // Created before the drawable lookup and discarded if the lookup returns
                        // 0.
                        SystemImageClickSpan imageClickSpan = new SystemImageClickSpan(this, richTextMsg.click, richTextMsg);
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

            SpannableStringBuilder systemMessages = spanUtils.create();
            tvChatMessageSpan.setText(systemMessages);
        } else {
            tvChatMessageSpan.setText("");
        }
    }
}
