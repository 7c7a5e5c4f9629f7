package com.cyvaza.vote.viewholders;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.vote.R;

/**
 * 我参与的投票行的头像：取不到时放默认头像
 */
class InvolvedPhotoLoadListener implements RequestListener<Drawable> {

    private final VoteInvolvedViewHolder holder;

    InvolvedPhotoLoadListener(VoteInvolvedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.mUsePhoto.setImageResource(R.drawable.jy_default_unlogin_image);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
