package com.cyvaza.profile.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.profile.R;

/**
 * A photo page's load: the loading cover goes once the photo is shown; a failed load keeps it
 * with its retry text, and a tap on it loads again (MyPhotoClickListener).
 */
class MyPhotoLoadListener implements RequestListener<Drawable> {

    private final PagerAdapter adapter;
    private final RelativeLayout loadingLayout;
    private final TextView loadingTxt;

    MyPhotoLoadListener(PagerAdapter adapter, RelativeLayout loadingLayout, TextView loadingTxt) {
        this.adapter = adapter;
        this.loadingLayout = loadingLayout;
        this.loadingTxt = loadingTxt;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingTxt.setText(R.string.jy_my_home_photo_load_failed);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loadingLayout.setVisibility(View.GONE);
        return false;
    }
}
