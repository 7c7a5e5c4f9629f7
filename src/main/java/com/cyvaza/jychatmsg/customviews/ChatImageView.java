/*
 * Shows chat image messages as a GifImageView. Images load through Glide, and a failure while
 * drawing swaps in a placeholder.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.jychatmsg.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 图片的自定义ImageView
 */

public class ChatImageView extends GifImageView {

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Any Exception from drawing replaces the image with a placeholder; the failing frame
            // itself draws nothing further.
            super.onDraw(canvas);
        } catch (Exception e) {
            setImageResource(R.drawable.placeholder_16_9);
        }
    }

    /**
     * 显示ChatImageView
     */
    public void setChatInfoImageView(ChatInfo chatInfo) {
        // For type 30 a non-empty localFile wins over fileUrl, using Glide's default caching;
        // every other type loads fileUrl with the disk cache turned off, so each load fetches it
        // again unless the memory cache still holds it.
        if (chatInfo.type == 30) {
            if (StringUtils.isEmpty(chatInfo.localFile)) {
                String tempUrl = chatInfo.fileUrl;
                Glide.with(getContext()).load(tempUrl).into(this);
            } else {
                Glide.with(getContext()).load(chatInfo.localFile).into(this);
            }
        } else {
            Glide.with(getContext()).load(chatInfo.fileUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(this);
        }
    }
}
