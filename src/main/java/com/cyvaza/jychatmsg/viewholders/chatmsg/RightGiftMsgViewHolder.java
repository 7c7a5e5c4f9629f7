/*
 * Shows a sent gift animation. Each bind empties the GifImageView, then loads chatInfo.fileUrl
 * with Glide through the hosting activity, with disk caching turned off.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

import pl.droidsonroids.gif.GifImageView;

public class RightGiftMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    /* ---------------------------

    聊天中礼物
     -----------------------------*/
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_right_gift;

    public RightGiftMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private GifImageView image_send_gift;

    @Override
    protected void findSecViewsByIds() {
        image_send_gift = (GifImageView) findViewById(R.id.image_send_gift);
    }

    @Override
    protected void setRightData(Object... arg) {
        // Emptying the view first keeps the last gift bound to this holder off screen until the
        // new one arrives.
        image_send_gift.setImageDrawable(null);
        // No disk caching is used, so a gift that is no longer in Glide's memory cache is loaded
        // again from fileUrl.
        Glide.with(getActivity()).load(chatInfo.fileUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_send_gift);
    }
}
