/*
 * Shows a received animated sticker by loading chatInfo.fileUrl with Glide into a GifImageView,
 * tied to the activity from getActivity(). findSecViewsByIds must run before setLeftData.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;

import pl.droidsonroids.gif.GifImageView;

/**
 * 显示动态表情
 *
 */
public class LeftGifImgMsgViewHolder extends LeftSummaryMsgBaseViewHolder {
    // 布局ID
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_gif;

    /**
     * gif
     */
    private GifImageView img_receiver_gif;

    public LeftGifImgMsgViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        img_receiver_gif = (GifImageView) findViewById(R.id.img_receiver_gif);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setLeftData(Object... args) {
        // Clearing the drawable first stops a reused holder from showing the previous GIF while
        // the new one loads. DiskCacheStrategy.NONE keeps the file out of Glide's disk cache, so
        // it is fetched again once it leaves memory.
        img_receiver_gif.setImageDrawable(null);
        //渲染gif
        Glide.with(getActivity()).load(chatInfo.fileUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_receiver_gif);
    }
}
