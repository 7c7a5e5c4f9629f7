/*
 * Shows a received greeting with the chat bubble chosen by the message's extra data, plus two
 * buttons that write a suggested reply into the chat activity's bottom text. bindMessage styles
 * and fills the text and attaches the click listeners. onClick picks greeting or question phrases,
 * combines them with the sender's nickname through KeyboardHelper, and records a statistics event.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.chatbubble.ChatBubbleSelection;
import com.cyvaza.chatbubble.store.ChatBubbleSelectionStore;
import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupGreetMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.helper.KeyboardHelper;
import com.cyvaza.utils.EmojiConverter;
import com.cyvaza.utils.StatUtils;

import java.util.Random;

import syvelio.mage.utils.StringUtils;

/**
 * 内容：收到的打招呼消息
 */

public class LeftGreetViewHolder extends BaseTextViewHolder {

    private TextView greetButton;
    private TextView questionButton;

    /**
     * 布局文件里的控件声明
     */
    private TextView contentText;
    private LinearLayout contentLayout;

    private ChatGroupGreetMessage greetMessage;

    public LeftGreetViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        this.greetMessage = (ChatGroupGreetMessage) msg;

        // The bubble style is looked up from the message extra and applied to both the layout and
        // the text view before the text is set.
        ChatBubbleSelection chatBubbleSelection = ChatBubbleSelectionStore.getSelection(greetMessage.getExtra());
        ChatBubbleSelectionStore.applyBubble(activity, chatBubbleSelection, 1, contentLayout, contentText);

        // 获得消息内容，发现空了就不另Emoji转化，免得报错。
        String str = greetMessage.getContent().toString();
        // With an empty string the text view keeps whatever it showed before.
        if (!StringUtils.isEmpty(str)) {
            contentText.setText(EmojiConverter.getInstance().convert(str));
        }

        // 设置监听器
        greetButton.setOnClickListener(this);
        // Listeners are attached on every bind rather than in createContentView; attaching again
        // just replaces the same listener.
        questionButton.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_greet, null);
        // 布局
        contentLayout = (LinearLayout) view.findViewById(R.id.greet_rece_content_layout);
        // 文字内容
        contentText = (TextView) view.findViewById(R.id.greet_rece_content_txt);
        // 发起打招呼
        greetButton = (TextView) view.findViewById(R.id.greet_rece_greet);
        // 发送问题
        questionButton = (TextView) view.findViewById(R.id.greet_rece_question);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the reply text is chosen by view id; the activity
        // must be a ChatGroupActivity for the final cast.
        super.onClick(v);
        new Random();
        int id = v.getId();
        String text;
        if (id == R.id.greet_rece_greet) {
            StatUtils.recordEvent(activity, "群组欢迎");
            text = KeyboardHelper.composeText(greetMessage.getNickname(), KeyboardHelper.getGreetTexts());
        } else if (id == R.id.greet_rece_question) {
            StatUtils.recordEvent(activity, "群组提问");
            text = KeyboardHelper.composeText(greetMessage.getNickname(), KeyboardHelper.getQuestionTexts());
        } else {
            // Any other view id lands here, so the bottom text is set to an empty string.
            text = "";
        }
        ((ChatGroupActivity) activity).setBottomText(text);
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {

    }

    /**
     * Sending only forwards to onMessageStatusChanged, which is empty for this holder.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
