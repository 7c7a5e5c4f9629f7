package com.cyvaza.live.sdk.base.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.live.sdk.base.ui.R;

/**
 * An avatar of {@link QChatLinearLayout}: the default avatar where the picture can't be had.
 */
class ViewAvatarLoadListener implements RequestListener<Drawable> {

    private final QChatLinearLayout layout;
    private final ImageView view;

    ViewAvatarLoadListener(QChatLinearLayout layout, ImageView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        view.setImageResource(R.drawable.live_ui_base_icon_default_avatar);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
