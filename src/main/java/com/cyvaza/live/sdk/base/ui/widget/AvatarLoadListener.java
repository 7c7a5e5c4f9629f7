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
 * A link-mic avatar of {@link JYLinkMicLinearLayout} (or of {@link QChatLinearLayout}, through
 * ViewAvatarLoadListener): the default avatar where the picture can't be had.
 */
class AvatarLoadListener implements RequestListener<Drawable> {

    private final ImageView view;

    AvatarLoadListener(JYLinkMicLinearLayout layout, ImageView view) {
        this(view);
    }

    AvatarLoadListener(ImageView view) {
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
