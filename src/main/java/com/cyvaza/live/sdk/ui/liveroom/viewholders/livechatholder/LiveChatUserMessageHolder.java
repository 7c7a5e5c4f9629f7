/*
 * Renders a user's chat line: service badge icons, then the nickname with a colon, then the
 * message text. Full-width ASCII characters in the nickname and message are folded to their
 * normal-width forms. A ClickableTextSpan after the nickname opens the sender's profile in the
 * hosting JYLiveRoomFragment and colors the name by the user's sex field. findViews must run
 * before loadData, which rebuilds the row from getData each time.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders.livechatholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.chat.UserMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.utils.IconUtils;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.spans.ClickableTextSpan;
import com.cyvaza.live.sdk.ui.spans.SpanUtils;

import java.util.List;

public class LiveChatUserMessageHolder extends MageViewHolderForFragment<JYLiveRoomFragment, ProtocolMessage> {

    public static final int LAYOUT_ID = R.layout.live_ui_live_chat_user_message_item;

    private TextView tvChatMessageSpan;


    public LiveChatUserMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_user_chat_message_span);
    }

    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        // Works on a char array copy. U+3000 (12288) becomes an ASCII space, and each char from
        // 65281 to 65374 moves down by 65248, so '！' (65281) becomes '!' (33). All other chars,
        // including 65280 and 65375, stay as they are, and input must not be null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void loadData() {

        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_chat_message_common_bg);

        // Opaque white default text color, unlike the resource color the other rows use.
        tvChatMessageSpan.setTextColor(0xffffffff);

        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        ProtocolMessage protocolMessage = (ProtocolMessage) getData();

        UserMessage userMessage = (UserMessage) protocolMessage;

        final LiveUser user = userMessage.user;

        SpanUtils spanUtils = new SpanUtils();

        ClickableTextSpan clickableTextSpan = new ClickableTextSpan<LiveUser>(user) {
            @Override
            public void onClick(View widget, LiveUser liveUser) {

                // The whole LiveUser from the message is passed, not just its id.
                getFragment().showUserInfo(liveUser);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                super.updateDrawState(ds);

                // Only "f" gets the women color; "m" and any other value, null included, get the
                // man color.
                if ("m".equals(user.getSex())) {

                    ds.setColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_nickname_man_textColor));
                } else if ("f".equals(user.getSex())) {
                    ds.setColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_nickname_women_textColor));
                } else {

                    ds.setColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_nickname_man_textColor));
                }


                ds.setUnderlineText(false);
            }
        };

        // Each service icon is appended with a 10-wide space after it, in list order, before the
        // nickname.
        final List<Integer> serviceIconIds = IconUtils.getServiceIconIds(user.getServicesList(), false);

        if (serviceIconIds.size() > 0) {
            for (int i = 0; i < serviceIconIds.size(); i++) {

                spanUtils.appendImage(serviceIconIds.get(i), 2).appendSpace(10);
            }
        }

        // String concatenation makes a null nickname read "null: ", so ToDBC never gets null here;
        // userMessage.text must not be null.
        spanUtils.appendText(ToDBC(user.getNickName() + ": "));
        spanUtils.appendClickable(clickableTextSpan);
        spanUtils.appendText(ToDBC(userMessage.text));

        SpannableStringBuilder builder =  spanUtils.build();

        tvChatMessageSpan.setText(builder);
    }

}
