package com.cyvaza.wish;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;
import com.bumptech.glide.request.g;

/**
 * The wish's picture on the reply page: shown once it is there, loaded or the default picture.
 */
class ReplyImageLoadListener implements g<Drawable> {

    private final WishReplyActivity activity;

    ReplyImageLoadListener(WishReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(GlideException e, Object model, p<Drawable> target, boolean isFirstResource) {
        activity.replyImage.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, p<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.replyImage.setVisibility(View.VISIBLE);
        return false;
    }
}
