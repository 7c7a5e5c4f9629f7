/*
 * Binds a gift notice to one chat row's text view: the sender's nickname in brackets, then a
 * tappable span, then fixed gift wording and the gift's name, all built with SpanUtils and set as
 * the view's text. findViews caches the text view, and loadData rebuilds the whole row from
 * getData on each call, so findViews must run first. Tapping the span opens a user profile through
 * the hosting JYLiveRoomFragment.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders.livechatholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.messages.GiftMessage;
import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.spans.ClickableTextSpan;
import com.cyvaza.live.sdk.ui.spans.SpanUtils;

public class LiveChatGiftMessageHolder extends MageViewHolderForFragment<JYLiveRoomFragment, ProtocolMessage> {

    public static final int LAYOUT_ID = R.layout.live_ui_live_chat_message_item;

    /**
     * 有下划线
     */
    public static final int RICHTEXT_HAS_UNDERLINE = 1;

    /**
     * 文本
     */
    public static final int RICH_TYPE_TEXT = 1;

    /**
     * 图片
     */
    public static final int RICH_TYPE_IMG = 2;

    private TextView tvChatMessageSpan;


    public LiveChatGiftMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        // Background and default text color are reset on every call, so nothing from an earlier
        // bind of this view stays.
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_chat_message_common_bg);

        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_system_default_textColor));

        // LinkMovementMethod is what delivers taps to clickable spans, and the transparent
        // highlight hides the background a pressed link would otherwise show.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // getData must hold a GiftMessage whose gift and user are non-null, since both are read
        // below; any other message type fails this cast.
        GiftMessage giftMessage = (GiftMessage) getData();

        SpanUtils spanUtils = new SpanUtils();

        LiveGift liveGift = giftMessage.gift;

        final LiveUser liveUser = giftMessage.user;

        spanUtils = spanUtils.appendText("【" + liveUser.getNickName() + "】");
        spanUtils = spanUtils.appendClickable(new ClickableTextSpan<LiveUser>(liveUser) {
            @Override
            public void onClick(View widget, LiveUser liveUser) {

                // Only the user id is copied into a fresh LiveUser, so showUserInfo gets no
                // nickname or other fields from the message.
                LiveUser user = new LiveUser();
                user.setUserId(liveUser.getUserId());

                getFragment().showUserInfo(user);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                // super runs first; the nickname color and the removed underline then replace
                // whatever it set.
                super.updateDrawState(ds);

                ds.setColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_system_nickname_default_textColor));
                ds.setUnderlineText(false);
            }
        });
        spanUtils = spanUtils.appendText("赠送了");
        spanUtils.appendText(liveGift.giftName);

        tvChatMessageSpan.setText(spanUtils.build());
    }

}
