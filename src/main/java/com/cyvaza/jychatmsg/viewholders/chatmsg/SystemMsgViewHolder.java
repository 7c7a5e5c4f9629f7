/*
 * Shows a centred system notice whose content string is parsed as HTML, so markup in the message
 * renders as styled text. The centred base class inflates LAYOUT_ID into its area and binds
 * tv_system through findSecViewsByIds. It calls setCenterData only after storing the ChatInfo.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.e.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.CenterMsgBaseViewHolder;

public class SystemMsgViewHolder extends CenterMsgBaseViewHolder {
    private TextView text_system;
    public final static int LAYOUT_ID = R.layout.adapter_chat_msg_center_system;

    public SystemMsgViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);
    }

    @Override
    protected void findSecViewsByIds() {
        text_system = (TextView) findViewById(R.id.tv_system);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setCenterData(Object... datas) {
        Logger.d("System.Content=" + chatInfo.content);
        // Html.fromHtml turns tags into text spans. The raw string is logged first at debug level.
        text_system.setText(Html.fromHtml(chatInfo.content));
    }
}
