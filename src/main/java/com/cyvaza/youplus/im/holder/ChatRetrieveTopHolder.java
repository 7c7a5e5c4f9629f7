/*
 * Shows the header row of the retrieve list as a single text built from the item's missedCount.
 */
package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.contact.URetrieveActivity;
import com.cyvaza.youplus.im.beans.ConversationItem;

public class ChatRetrieveTopHolder extends MageViewHolderForActivity<URetrieveActivity, ConversationItem> {
    public static int LAYOUT_ID = R.layout.up_holder_chat_retrieve_top;

    private TextView retrieveTop;

    public ChatRetrieveTopHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        retrieveTop = itemView.findViewById(R.id.retrieve_top);
    }

    @Override
    public void loadData() {
        ConversationItem conversationItem = getData();
        // The count is inserted into a fixed sentence; for example, a missedCount of 3 puts 3
        // between its two parts. No other field of the item is read.
        retrieveTop.setText("您已错过了" + conversationItem.missedCount + "名异性，24小时未查看消息被销毁啦");
    }
}
