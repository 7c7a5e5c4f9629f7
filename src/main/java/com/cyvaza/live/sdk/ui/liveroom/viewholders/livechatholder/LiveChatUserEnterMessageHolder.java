/*
 * Shows a user-entered notice as one plain chat row: the user's nickname followed by fixed arrival
 * wording, on the common background with the system default text color.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders.livechatholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.user.UserEnterMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.spans.SpanUtils;

public class LiveChatUserEnterMessageHolder extends MageViewHolderForFragment<JYLiveRoomFragment, ProtocolMessage> {

    public static final int LAYOUT_ID = R.layout.live_ui_live_chat_message_item;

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

        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_chat_message_common_bg);

        // Styling is reset on every call, so nothing from an earlier bind stays.
        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_system_default_textColor));

        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // getData must be a UserEnterMessage with a non-null user, since the nickname is read from
        // it.
        UserEnterMessage userEnterMessage = (UserEnterMessage) getData();

        final LiveUser user = userEnterMessage.user;

        SpanUtils spanUtils = new SpanUtils();

        // An empty or null nickname becomes "", so the row then shows only the fixed wording.
        spanUtils.appendText(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
        spanUtils.appendText("来了");

        // build turns the two appended pieces into the row's text.
        tvChatMessageSpan.setText(spanUtils.build());
    }

}
