package com.cyvaza.mine.viewholder;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 黑名单一行的头像：没有头像或取不到时留下默认头像（请求的 error 图），这一行的头像不再点开主页。
 */
public class AvatarLoadListener implements RequestListener<Drawable> {

    private final BlackListViewHolder holder;

    public AvatarLoadListener(BlackListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.ivAvatar.setClickable(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        holder.ivAvatar.setClickable(true);
        return false;
    }
}
