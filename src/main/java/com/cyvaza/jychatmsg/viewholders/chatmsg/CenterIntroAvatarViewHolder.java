/*
 * Shows a centred intro item with an avatar, HTML-formatted text and a date. findSecViewsByIds
 * must fill the three view fields before setCenterData reads chatInfo.fileUrl, content and
 * dateline into them. args is not read.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.CenterMsgBaseViewHolder;
import com.cyvaza.utils.TimeFormatter;

public class CenterIntroAvatarViewHolder extends CenterMsgBaseViewHolder
{
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_center_intro_avatar;

    private ImageView image_intro_avatar;

    private TextView text_intro_content;

    private TextView text_intro_date;

    public CenterIntroAvatarViewHolder(JY_Activity jy_activity, View itemView)
    {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds()
    {
        image_intro_avatar = (ImageView) findViewById(R.id.image_intro_avatar);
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
        // The same default drawable serves as the placeholder while loading and as the error
        // image, so a failed or missing URL still shows an image.
        Glide.with(context).load(chatInfo.fileUrl).placeholder
                (R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into
                (image_intro_avatar);

        // content is parsed with Html.fromHtml, so any tags in it are rendered as formatting
        // rather than shown as text. dateline is turned into display text by TimeFormatter.format.
        text_intro_content.setText(Html.fromHtml(chatInfo.content));
        text_intro_date.setText(TimeFormatter.format(chatInfo.dateline));

    }
}
