/*
 * Binds one message item by handing it to a MessageHolderTemplate built on the row view.
 */
package com.cyvaza.truewords.activity.message.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.truewords.activity.message.MyMessageListActivity;
import com.cyvaza.truewords.activity.message.bean.MyMessageItem;
import com.cyvaza.truewords.activity.message.template.MessageHolderTemplate;

public class MyMessageViewHolder extends MageViewHolderForActivity<MyMessageListActivity, MyMessageItem> {

    public static final int LAYOUT_ID = MessageHolderTemplate.LAYOUT_ID;
    private MessageHolderTemplate messageHolderTemplate;

    public MyMessageViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        // The template is created once per holder and kept for every item later bound to this
        // holder.
        messageHolderTemplate = new MessageHolderTemplate(activity, itemView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {
        // Each bind passes the newly bound item to the template again, so a recycled holder shows
        // the new item.
        messageHolderTemplate.bindData(getData());
    }
}
