/*
 * Binds one user chat line in the live room. loadData styles the message TextView, reads the
 * LiveUserChatMessage and its sender, and uses WealthLevelHelper's map to show or hide a separate
 * wealth-level label. When a level is shown, the message text begins with a fixed-width space that
 * leaves room for the label. The nickname prefix carries a click span backed by
 * ChatSpanClickListener, and both the nickname and the content pass through ToDBC before being
 * appended. findViews must run before loadData, because loadData uses both cached TextViews.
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

import syvelio.framework.refresh2.util.DensityUtils;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.chat.LiveUserChatMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.wealth.WealthLevelHelper;

import java.util.Map;

/**
 * 直播房间，用户消息的ViewHolder
 */
public class HNLiveChatUserMessageHolder2 extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    public static final int LAYOUT_ID = R.layout.live_ui_hn_live_chat_user_message_item;

    private TextView tvChatMessageSpan;
    private TextView tvChatMessageWealthlevel;

    public HNLiveChatUserMessageHolder2(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_user_chat_message_span);
        tvChatMessageWealthlevel = (TextView) findViewById(R.id.live_ui_user_chat_wealthlevel);
    }

    @Override
    public void loadData() {
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_hn_chat_message_common_bg);
        tvChatMessageSpan.setTextColor(Color.WHITE);
        // LinkMovementMethod lets the click span on the nickname receive taps, and the transparent
        // highlight color hides the default tint while it is pressed.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // The cast assumes every item bound to this holder is a LiveUserChatMessage; any other
        // ProtocolMessage type would throw ClassCastException.
        LiveUserChatMessage chatMessage = (LiveUserChatMessage) getData();
        LiveUser sender = chatMessage.user;

        SpanUtils chatSpan = new SpanUtils();
        ChatSpanClickListener spanClickListener = new ChatSpanClickListener(this, sender);

        int sender_wealthlevel = 0;

        sender.getWealthLevel();
        Map<String,Integer> wealth=WealthLevelHelper.getWealthLevelMap(sender.getWealthLevel());

        // Every entry rewrites the label and the indent, so the last entry the map yields decides
        // the result; with an empty map the label is not touched here and the indent stays 0.
        for (Map.Entry<String, Integer> entry : wealth.entrySet()) {
            // A null or 0 value means there is no background drawable, so the label is hidden and
            // no indent is reserved.
            if (entry.getValue()==null||entry.getValue() == 0){
                tvChatMessageWealthlevel.setVisibility(View.GONE);
                sender_wealthlevel = 0;
            }else {
                tvChatMessageWealthlevel.setVisibility(View.VISIBLE);
                tvChatMessageWealthlevel.setText(entry.getKey());
                tvChatMessageWealthlevel.setBackgroundResource(entry.getValue());

                // 为财富等级标签在消息前留出的宽度
                sender_wealthlevel= DensityUtils.dp2px(34.0F);
            }
        }


        // 昵称前缀
        String systemMessage = ToDBC(sender.getNickName() + ": ");
        // 用户消息
        String userMessage = ToDBC(chatMessage.content);

        // The leading space is sender_wealthlevel pixels wide (0 when there is no label), and
        // setClickSpan applies to the nickname segment just appended, not to the message body.
        chatSpan.appendSpace(sender_wealthlevel).
                append(systemMessage).setClickSpan(spanClickListener)
                .append(userMessage);
        SpannableStringBuilder br = chatSpan.create();
        tvChatMessageSpan.setText(br);
    }



    /**
     * 全角字符转半角字符
     */
    public static String ToDBC(String input) {
        // A null input throws NullPointerException at toCharArray.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Example: fullwidth 'Ａ' (65313) lies in the range and becomes 65313 - 65248 = 65, a
            // plain 'A'; the ideographic space 12288 is handled above and becomes 32.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
