package com.cyvaza.adventure.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An onlooker photo page's load: the loading cover goes once the photo is shown; a failed load keeps
 * it, saying so, and a tap on it loads again (LoadingClickListener).
 */
class PhotoLoadListener implements RequestListener<Drawable> {

    private final PhotoViewPagerAdapter adapter;
    private final RelativeLayout loadingLayout;
    private final TextView loadingText;

    PhotoLoadListener(PhotoViewPagerAdapter adapter, RelativeLayout loadingLayout, TextView loadingText) {
        this.adapter = adapter;
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(com.cyvaza.framework.R.string.jy_up_photo_load_failed);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
