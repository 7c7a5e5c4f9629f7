/*
 * Shows a tip card sent by the local user, using title and subtitle parsed from the message.
 * Tapping the card opens its goLink in the web browser route. Sending only updates the message
 * status and transmits nothing.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.router.builder.RouteBuilder;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTipMessage;

public class RightTipViewHolder extends BaseChatViewHolder {
    private LinearLayout layout;
    private TextView title;
    private TextView subtitle;

    private ChatGroupTipMessage tipMessage;

    public RightTipViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bindMessage(Object data) {
        tipMessage = (ChatGroupTipMessage) data;
        // parseTip receives the bubble id and runs before title and subtitle are read.
        tipMessage.parseTip(tipMessage.getBubbleId());

        // Both texts are set unconditionally, so null or empty values overwrite whatever was shown
        // before.
        title.setText(tipMessage.title);
        subtitle.setText(tipMessage.subtitle);
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_hongbao, null);

        layout = contentView.findViewById(R.id.tip_send_content_layout);
        title = contentView.findViewById(R.id.tip_send_content_title);
        subtitle = contentView.findViewById(R.id.tip_send_content_subtitle);

        layout.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The URL is passed under "params_url". The go-link holder uses "url" for the same route
        // instead.
        if (v.getId() == R.id.tip_send_content_layout)
            RouteBuilder.create("JY_WebBrowser").putString("params_url", tipMessage.goLink).go(activity);
    }

    @Override
    public void sendMessage(ChatGroupMessage message) {
        // The send status becomes 1 with no socket traffic.
        tipMessage.setSendStatus(1);
    }
}
