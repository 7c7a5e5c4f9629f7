/*
 * Shows a received tip card whose title and subtitle are parsed from the message's extra data;
 * tapping the card opens the tip's url in the JY_WebBrowser route.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTipMessage;

import syvelio.mage.jump.route.RouteBuilder;

/**
 * 内容：收到的提示消息
 */

public class LeftTipViewHolder extends BaseChatViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView subtitleText;

    /**
     * Bound message; its title, subtitle and url fields are filled only after parseTip runs in
     * bindMessage.
     */
    private ChatGroupTipMessage tipMessage;

    public LeftTipViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        this.tipMessage = (ChatGroupTipMessage) msg;
        // Parsing must come before the setText calls, because title and subtitle are read from the
        // fields it fills.
        tipMessage.parseTip(tipMessage.getExtra());
        titleText.setText(tipMessage.title);
        subtitleText.setText(tipMessage.subtitle);
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_hongbao, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.tip_rece_content_layout);
        titleText = (TextView) view.findViewById(R.id.tip_rece_content_title);
        subtitleText = (TextView) view.findViewById(R.id.tip_rece_content_subtitle);
        // 设置监听器
        contentLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tip_rece_content_layout) {
            // The url is passed under the key params_url, while the link holder uses url for the
            // same route.
            RouteBuilder.create("JY_WebBrowser").param("params_url", tipMessage.url).go(activity);
        }
        super.onClick(v);
    }


    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {

    }

    /**
     * Sending only forwards to onMessageStatusChanged, which is empty here.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
