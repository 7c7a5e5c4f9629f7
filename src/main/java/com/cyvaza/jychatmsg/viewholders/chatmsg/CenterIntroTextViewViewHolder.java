/*
 * Shows a centred intro item made of HTML-formatted text and a date, with no image.
 * findSecViewsByIds must run before setCenterData fills the two text views from chatInfo.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.CenterMsgBaseViewHolder;
import com.cyvaza.utils.TimeFormatter;

public class CenterIntroTextViewViewHolder extends CenterMsgBaseViewHolder
{
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_center_intro_text;

    private TextView text_intro_content;

    private TextView text_intro_date;

    public CenterIntroTextViewViewHolder(JY_Activity jy_activity, View itemView)
    {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds()
    {
        text_intro_content = (TextView) findViewById(R.id.text_intro_content);
        text_intro_date = (TextView) findViewById(R.id.text_intro_date);
    }

    @Override
    protected int getLayoutRes()
    {
        return LAYOUT_ID;
    }

    @Override
    protected void setCenterData(Object... args)
    {
        // Html.fromHtml renders any tags in content as formatting. dateline becomes display text
        // through TimeFormatter.format, and args is ignored.
        text_intro_content.setText(Html.fromHtml(chatInfo.content));
        text_intro_date.setText(TimeFormatter.format(chatInfo.dateline));
    }
}
