package com.cyvaza.wish;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/**
 * The wish's picture on the reply page: shown once it is there, loaded or the default picture.
 */
class ReplyImageLoadListener implements RequestListener<Drawable> {

    private final WishReplyActivity activity;

    ReplyImageLoadListener(WishReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.replyImage.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.replyImage.setVisibility(View.VISIBLE);
        return false;
    }
}
