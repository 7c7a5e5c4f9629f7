/*
 * Row for a received gift. Each bind builds a description from the gift name text, colours the
 * sender and recipient nicknames blue, and makes each one clickable through its own ClickableSpan.
 * It loads the gift image with Glide when a link is present and shows the recipient nickname in a
 * separate text view.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupGiftMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import pl.droidsonroids.gif.GifImageView;

/**
 * 群聊左侧礼物消息ViewHolder
 */
public class LeftGiftViewHolder extends BaseChatViewHolder
{

    // 整个区域
    private LinearLayout giftLayout;
    // 描述部分
    private TextView descText;
    // 礼物图片
    private GifImageView giftImage;
    // 文字描述
    private TextView contentText;

    ChatGroupGiftMessage giftMessage;

    public LeftGiftViewHolder(View itemView, Activity activity)
    {
        super(itemView, activity);
    }

    @Override
    public void bindMessage(Object message)
    {
        giftMessage = (ChatGroupGiftMessage) message;

        // 解析字符串，两个昵称在描述中的位置为可点击文字
        String originString = giftMessage.giftName;
        String clickString1 = giftMessage.fromNick;
        String clickString2 = giftMessage.toNickName;

        // indexOf finds only the first occurrence, and both nicknames must occur in giftName,
        // because a -1 index makes setSpan throw IndexOutOfBoundsException. Example: in "A sent B
        // a rose" the spans cover 0–1 and 7–8.
        int index1 = originString.indexOf(clickString1);
        int index2 = originString.indexOf(clickString2);

        SpannableString ss = new SpannableString(originString);
        // 设置颜色样式
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), index1, index1 + clickString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), index2, index2 + clickString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickSpan1 =
                new GiftTextClickListener(this);
        ClickableSpan clickSpan2 =
                new GiftNameClickListener(this);

        // Clickable spans are EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not become
        // clickable. The colour spans are INCLUSIVE_EXCLUSIVE and would extend over text inserted
        // at their start.
        ss.setSpan(clickSpan1, index1, index1 + clickString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickSpan2, index2, index2 + clickString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending starts from the layout's own text each time, because the base class inflates a
        // new descText right before every bindMessage call.
        descText.append(ss);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        descText.setMovementMethod(LinkMovementMethod.getInstance());

        // 加载图像
        if (!StringUtils.isEmpty(giftMessage.giftLink))
        {
            com.bumptech.glide.Glide.with(activity)
                    .load(giftMessage.giftLink)
                    .into(giftImage);
        }

        contentText.setText(giftMessage.getToNick());
    }

    @Override
    public View createContentView()
    {
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_gift, null);
        giftLayout = (LinearLayout) view.findViewById(R.id.gift_rece_content_layout);
        descText = (TextView) view.findViewById(R.id.gift_rece_content_desc);
        giftImage = (GifImageView) view.findViewById(R.id.gift_rece_content_img);
        contentText = (TextView) view.findViewById(R.id.gift_rece_content_txt);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        // createContentView registers no gift view with this holder, so only the base avatar-area
        // handling applies.
        super.onClick(v);
    }

    @Override
    public void sendMessage(ChatGroupMessage message)
    {

    }
}
