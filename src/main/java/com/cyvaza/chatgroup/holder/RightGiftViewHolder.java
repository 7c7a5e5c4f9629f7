/*
 * Shows a sent gift message. The gift name text has the sender's and receiver's nicknames coloured
 * blue and made clickable, the gift picture is loaded with Glide from giftLink, and the receiver's
 * nickname is shown beneath it. A status change asks the bound message to parse its protocol.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupGiftMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import syvelio.mage.utils.StringUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * 内容：右边礼物消息视图
 */

public class RightGiftViewHolder extends BaseChatViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private LinearLayout contentLayout;
    private TextView descText;
    private GifImageView giftImage;
    private TextView giftText;

    /**
     * Bound message from the last bindMessage call; onMessageStatusChanged works on it rather than
     * on its argument.
     */
    ChatGroupGiftMessage message12;

    public RightGiftViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        this.message12 = (ChatGroupGiftMessage) msg;
        String content = message12.giftName;
        String fromNick = message12.fromNick;
        String toNick = message12.toNickName;

        // Both nicknames must occur in giftName, because indexOf returns -1 otherwise and setSpan
        // then throws. Only the first occurrence of each nickname is marked. Example: "Ann gave
        // Bob a rose" with Ann and Bob gives spans 0 to 3 and 9 to 12.
        int fromIdx = content.indexOf(fromNick);
        int toIdx = content.indexOf(toNick);

        SpannableString spannableString = new SpannableString(content);

        // 颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), fromIdx, fromIdx + fromNick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), toIdx, toIdx + toNick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 昵称点击
        spannableString.setSpan(new FromNickClickSpan(this), fromIdx, fromIdx + fromNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ToNickClickSpan(this), toIdx, toIdx + toNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled text is appended to what descText already holds rather than replacing it.
        descText.append(spannableString);
        // LinkMovementMethod makes the text view pass taps to the click spans; without a movement
        // method the nickname spans would not react.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        // The image is loaded only when giftLink is non-empty.
        if (!StringUtils.isEmpty(message12.giftLink)) {
            Glide.with(activity).load(message12.giftLink).into(giftImage);
        }
        giftText.setText(message12.getToNick());
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_gift, null);
        // 布局
        contentLayout = (LinearLayout) view.findViewById(R.id.gift_send_content_layout);
        descText = (TextView) view.findViewById(R.id.gift_send_content_desc);
        giftImage = (GifImageView) view.findViewById(R.id.gift_send_content_img);
        giftText = (TextView) view.findViewById(R.id.gift_send_content_txt);
        return view;
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {
        // The message argument is ignored; parsing works on the bound message12 and passes 1 to
        // parseProtocol.
        message12.parseProtocol(1);
    }

    /**
     * Sending forwards to onMessageStatusChanged, which parses the bound message's protocol.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
