package com.cyvaza.framework.hongbao;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.cyvaza.framework.view.JY_CircularImage;

import syvelio.mage.log.Logger;

/**
 * 发红包人的头像加载结果：加载到的头像放进头像控件；失败时记日志，由默认头像顶替
 */
class AvatarLoadListener implements RequestListener<Drawable> {

    private final JY_CircularImage avatar;

    AvatarLoadListener(Hongbao1V1OpenActivity activity, JY_CircularImage avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Logger.d("Hongbao1V1OpenActivity.avatar failed=" + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        avatar.setImageDrawable(resource);
        return true;
    }
}
