/*
 * Shows a join notice in the chat list: the entering user's nickname followed by 来了, on the
 * join-message background.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.viewholders.livechatholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.enter.LiveUserEnterChatMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;

public class HNLiveChatUserEnterMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    /**
     * 直播进场消息样式
     */
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_chat_message_item;

    /**
     * 文字内容展示
     */
    private TextView tvChatMessageSpan;

    public HNLiveChatUserEnterMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvChatMessageSpan = findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_hn_chat_message_user_enter_bg);
        // The link movement method and the transparent highlight match the setup of the other chat
        // holders.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // The cast requires a LiveUserEnterChatMessage, and user must be non-null, because
        // getNickName is called on it directly.
        LiveUser user = ((LiveUserEnterChatMessage) getData()).user; // 用户

        SpanUtils mSpanUtils = new SpanUtils();
        // A null or empty nickname gives just 来了. A nickname of Amy gives Amy来了, with no space
        // between.
        mSpanUtils.append(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName())
                .append("来了");

        tvChatMessageSpan.setText(mSpanUtils.create());

    }
}
