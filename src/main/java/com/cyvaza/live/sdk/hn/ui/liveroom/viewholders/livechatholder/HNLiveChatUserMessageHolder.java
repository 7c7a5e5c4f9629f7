/*
 * Renders one user's chat line: an optional wealth-level badge, then the clickable nickname with a
 * colon, then the message. loadData reads the badge text and background resource from
 * WealthLevelHelper. When the badge is shown, it reserves leading space equal to the badge width.
 * Both name and message pass through ToDBC, which turns full-width characters into their
 * half-width ASCII forms.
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

import syvelio.framework.refresh2.utils.DensityUtils;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.chat.LiveUserChatMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.helper.WealthLevelHelper;

import java.util.Map;

public class HNLiveChatUserMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    /**
     * 用户聊天对象布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_hn_live_chat_user_message_item;

    /**
     * 布局
     */
    private View tvChatMessageSpanContainer;

    /**
     * 文字内容展示
     */
    private TextView tvChatMessageSpan;
    private TextView tvChatMessageWealthlevel;

    public HNLiveChatUserMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = findViewById(R.id.live_ui_user_chat_message_span);
        tvChatMessageWealthlevel=findViewById(R.id.live_ui_user_chat_wealthlevel);
        tvChatMessageSpanContainer= findViewById(R.id.live_ui_user_chat_container);
    }

    @Override
    public void loadData() {

        tvChatMessageSpanContainer.setBackgroundResource(R.drawable.live_ui_hn_chat_message_common_bg);
        tvChatMessageSpan.setTextColor(Color.WHITE);
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));
        /**
         * 直播聊天消息，用户发言
         */
        LiveUserChatMessage data = (LiveUserChatMessage) getData();
        LiveUser user = data.user;

        SpanUtils mSpanUtils = new SpanUtils();

        UserClickSpan clickSpan = new UserClickSpan(this, user);
        int width=0;
        // Each map entry sets visibility, text, background and width, so with several entries the
        // last one iterated wins. A null or 0 resource id hides the badge and reserves no space.
        // An empty map leaves the badge as the previous call left it, with width 0.
        for(Map.Entry<String, Integer> entry:WealthLevelHelper.getWealthLevelInfo(user.getWealthLevel()).entrySet()){
            if(entry.getValue()==null||entry.getValue()==0){
                tvChatMessageWealthlevel.setVisibility(View.GONE);
                width=0;
            }else {
                tvChatMessageWealthlevel.setVisibility(View.VISIBLE);
                tvChatMessageWealthlevel.setText(entry.getKey());
                tvChatMessageWealthlevel.setBackgroundResource(entry.getValue());
                // 34 dp is converted to pixels for the leading space passed to appendSpace, for
                // example 68 at a density of 2.0.
                width=DensityUtils.dp2px(34.0F);
            }
        }
        // A null nickname becomes the text "null: " through string concatenation.
        String nichName=user.getNickName()+": ";
        // setClickSpan comes right after the name and before the content is appended. data.content
        // must be non-null, since ToDBC calls toCharArray on its input.
        mSpanUtils.appendSpace(width).append(ToDBC(nichName)).setClickSpan(clickSpan).append(ToDBC(data.content));

        SpannableStringBuilder spannableStringBuilder = mSpanUtils.create();

        tvChatMessageSpan.setText(spannableStringBuilder);

    }

    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, which is mapped to an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Values 65281 to 65374 are the full-width forms U+FF01 to U+FF5E. Subtracting 65248
            // gives ASCII 33 to 126, so full-width A (65313) becomes A (65). All other characters
            // are left unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
