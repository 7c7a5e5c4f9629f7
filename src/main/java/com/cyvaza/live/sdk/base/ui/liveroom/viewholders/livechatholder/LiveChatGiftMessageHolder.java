/*
 * Renders a gift event as one line of chat text: the sender's nickname wrapped in 【】 and made
 * tappable, then 赠送了 and the gift name, so a sender Ann giving Rose reads 【Ann】赠送了Rose. findViews
 * must run first to bind the TextView that loadData restyles and refills on each bind.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

public class LiveChatGiftMessageHolder extends MageViewHolderForFragment<LiveRoomFragment, ProtocolMessage> {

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

    public LiveChatGiftMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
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
        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_chat_message_system_default_textColor));
        // Without LinkMovementMethod the TextView does not pass taps to clickable spans, so the
        // nickname span would never fire.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped span from being shaded while pressed.
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // The bound data must be a GiftMessage; any other ProtocolMessage throws
        // ClassCastException here.
        GiftMessage messageBean = (GiftMessage) getData();

        SpanUtils spanUtils = new SpanUtils();

        LiveGift liveGift = messageBean.gift;

        LiveUser liveUser = messageBean.sender;

        UserNameClickSpan userNameSpan = new UserNameClickSpan(this, liveUser);
        // The click span is chained right after the nickname segment, so only the bracketed name
        // is tappable; a null nickname is concatenated as the text null.
        spanUtils.append((CharSequence) ("【" + liveUser.getNickName() + "】"))
                .setClickSpan(userNameSpan)
                .append((CharSequence) "赠送了")
                .append((CharSequence) liveGift.giftName);
        tvChatMessageSpan.setText(spanUtils.create());
    }
}
