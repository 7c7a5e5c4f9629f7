/*
 * Renders a user chat message: one inline icon per entry returned for the sender's services, then
 * the sender's nickname with a colon, which is tappable, then the message content, all in white.
 * Nickname and content go through ToDBC first, which turns full-width ASCII characters into their
 * half-width forms.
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

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.chat.LiveUserChatMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.protocol.model.LiveUserServices;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.helper.ChatResourceHelper;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

import java.util.List;

public class LiveChatUserMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    // 该Viewholder用于指定layout
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_chat_user_message_item;

    private TextView tvChatMessageSpan;

    public LiveChatUserMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * Walks the characters once and rewrites them in place; input must be non-null or toCharArray
     * throws NullPointerException.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {

            // U+3000, the ideographic space, becomes an ordinary space.
            if (c[i] == 12288) { // 全角空格转成英文半角空格
                c[i] = (char) 32;
                continue;
            }

            // Full-width forms U+FF01 to U+FF5E sit exactly 65248 above ASCII 33 to 126, so
            // subtracting maps each back; full-width A, 65313, becomes 65, A.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_user_chat_message_span);
    }

    @Override
    public void loadData() {

        // 初始化消息背景、颜色等便签属性设置
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_base_chat_message_common_bg);
        // Fixed white here, unlike the other chat holders that use the system default color
        // resource.
        tvChatMessageSpan.setTextColor(Color.WHITE);
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        LiveUserChatMessage messageBean = (LiveUserChatMessage) getData();

        LiveUser liveUser = messageBean.sender;

        SpanUtils spanUtils = new SpanUtils();

        // Chained after the nickname segment below, so the name and colon, not the icons or
        // content, react to taps.
        UserServicesClickSpan servicesClickSpan = new UserServicesClickSpan(this, liveUser, liveUser);

        List<LiveUserServices> servicesBeans = liveUser.getServicesList();

        List<Integer> servicesPicBean = ChatResourceHelper.getServiceIconIds(servicesBeans, false);


        // Each icon is followed by a space segment, keeping icons and the nickname apart.
        if (servicesPicBean.size() > 0) {
            for (int i = 0; i < servicesPicBean.size(); i++) {
                spanUtils.appendImage(servicesPicBean.get(i), 2);
                spanUtils.appendSpace(10);

            }
        }

        // content must be non-null, since ToDBC cannot take null.
        spanUtils.append((CharSequence) (ToDBC(liveUser.getNickName() + ": ")))
                .setClickSpan(servicesClickSpan)
                .append((CharSequence) (ToDBC(messageBean.content)));
        SpannableStringBuilder charSequence = spanUtils.create();
        tvChatMessageSpan.setText(charSequence);
    }
}
