/*
 * Shows a system message as styled text. initViews finds the TextView, and bindData parses the
 * message content as HTML into it; the timestamp argument is not used.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupSystemMessage;

public class SystemMsgViewHolder extends BaseViewHolder {
    private TextView textView;

    private ChatGroupSystemMessage message;

    public SystemMsgViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bindData(Object data, long timestamp) {
        message = (ChatGroupSystemMessage) data;
        // Html.fromHtml turns tags in the content into styled spans, so markup shows as formatting
        // rather than raw text.
        Spanned spanned = Html.fromHtml(message.getContent());
        textView.setText(spanned);
    }

    @Override
    public void initViews(View itemView) {
        textView = itemView.findViewById(R.id.tv_system);
    }
}
