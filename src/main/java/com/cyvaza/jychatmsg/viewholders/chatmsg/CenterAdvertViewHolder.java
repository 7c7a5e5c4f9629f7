/*
 * Shows an advert card in the middle of the chat list. findSecViewsByIds looks the views up
 * through convertView and must run before setCenterData. setCenterData then loads chatInfo.g_id
 * with Glide into advertBg and attaches an AdvertLoadListener and an AdvertClickListener, each
 * handed this holder.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.CenterMsgBaseViewHolder;

public class CenterAdvertViewHolder extends CenterMsgBaseViewHolder {

    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_center_advert;

    /**
     * These view fields have no access modifier, so they are package-private and classes in this
     * package can reach them.
     */
    ImageView advertBg;

    TextView advertTitle;

    TextView advertSubtitle;

    public CenterAdvertViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        advertBg = (ImageView) convertView.findViewById(R.id.chat_advert_bg);
        advertTitle = (TextView) convertView.findViewById(R.id.chat_advert_title);
        advertSubtitle = (TextView) convertView.findViewById(R.id.chat_advert_subtitle);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    /**
     * args is not read; all the data comes from chatInfo.
     */
    @Override
    protected void setCenterData(Object... args) {
        //广告
        Glide.with(context)
                .load(chatInfo.g_id)
                .listener(new AdvertLoadListener(this))
                .into(advertBg);
        advertBg.setOnClickListener(new AdvertClickListener(this));
    }
}
