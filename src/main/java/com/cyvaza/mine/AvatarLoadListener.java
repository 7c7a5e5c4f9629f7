package com.cyvaza.mine;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** 个人中心的头像：取到就放上，取不到留下默认头像。 */
class AvatarLoadListener implements RequestListener<Drawable> {

    final MineFragment fragment;

    AvatarLoadListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.avatarImage.setImageDrawable(resource);
        return true;
    }
}
