package com.cyvaza.profile.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A life photo page's load: the loading cover goes once the photo is shown; a failed load keeps
 * it, and a tap on it loads again (BaiheLifePhotoClickListener).
 */
class BaiheLifePhotoLoadListener implements RequestListener<Drawable> {

    private final BaiheLifePhotoPagerAdapter adapter;
    private final RelativeLayout loadingLayout;

    BaiheLifePhotoLoadListener(BaiheLifePhotoPagerAdapter adapter, RelativeLayout loadingLayout) {
        this.adapter = adapter;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        loadingLayout.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
