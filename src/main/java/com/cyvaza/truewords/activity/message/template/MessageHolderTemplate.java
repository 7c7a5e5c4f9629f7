package com.cyvaza.truewords.activity.message.template;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.jump.builder.JumpBuilder;

import com.bumptech.glide.Glide;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.message.bean.MyMessageItem;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;

/**
 * 一条真心话消息：回答人、回答、所答的问题、时间，未读的有红点；点开看这个回答的详情
 */
public class MessageHolderTemplate implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_truewords_my_message_item;

    private final Activity activity;
    private final ImageView avatar;
    private final TextView nickname;
    private final TextView content;
    private final TextView question;
    private final TextView time;
    private final View unread;
    private MyMessageItem item;

    public MessageHolderTemplate(Activity activity, View itemView) {
        this.activity = activity;
        avatar = itemView.findViewById(R.id.truewords_message_avatar);
        nickname = itemView.findViewById(R.id.truewords_message_nickname);
        content = itemView.findViewById(R.id.truewords_message_content);
        question = itemView.findViewById(R.id.truewords_message_question);
        time = itemView.findViewById(R.id.truewords_message_time);
        unread = itemView.findViewById(R.id.truewords_message_unread);
        itemView.setOnClickListener(this);
    }

    public void bindData(MyMessageItem item) {
        this.item = item;
        nickname.setText(item.nickname);
        content.setText(item.content);
        question.setText(item.question);
        time.setText(item.time);
        unread.setVisibility(item.read ? View.GONE : View.VISIBLE);
        Glide.with(activity).load(item.avatar).into(avatar);
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            JumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", item.answerId).start(activity);
        }
    }
}
