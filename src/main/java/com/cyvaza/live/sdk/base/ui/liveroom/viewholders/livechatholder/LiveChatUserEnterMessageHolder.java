/*
 * Shows a user-entered-room notice as the user's nickname followed by 来了, on the common background
 * in the default system text color; a user named Ann reads Ann来了. Unlike the gift and user chat
 * holders it adds no click span, though it still installs LinkMovementMethod.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.room.LiveUserEnterChatMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

public class LiveChatUserEnterMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

    // 该Viewholder用于指定layout
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_chat_message_item;

    private TextView tvChatMessageSpan;

    public LiveChatUserEnterMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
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
        // Restyled on every bind so no earlier color carries over.
        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_chat_message_system_default_textColor));
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // The bound data must be a LiveUserEnterChatMessage; another type throws
        // ClassCastException.
        LiveUserEnterChatMessage messageBean = (LiveUserEnterChatMessage) getData();

        // The user itself must be non-null, since getNickName is called on it below.
        LiveUser liveUser = messageBean.user;

        SpanUtils spanUtils = new SpanUtils();
        // TextUtils.isEmpty treats null and the empty string alike, so a missing nickname leaves
        // just 来了 rather than the text null.
        spanUtils.append(TextUtils.isEmpty(liveUser.getNickName()) ? "" : (CharSequence) liveUser.getNickName())
                .append((CharSequence) "来了");

        tvChatMessageSpan.setText(spanUtils.create());
    }
}
