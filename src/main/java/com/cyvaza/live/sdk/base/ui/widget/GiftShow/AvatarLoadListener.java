package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.live.sdk.base.ui.R;

/**
 * The sender's avatar of a gift row: the default avatar where the picture can't be had.
 */
class AvatarLoadListener implements RequestListener<Drawable> {

    private final LiveGiftAnimation row;

    AvatarLoadListener(LiveGiftAnimation row) {
        this.row = row;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        row.photoView.setImageResource(R.drawable.live_ui_base_icon_default_avatar);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
