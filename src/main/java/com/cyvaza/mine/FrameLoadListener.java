package com.cyvaza.mine;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/** 个人中心头像上的头像框：取到就放上，取不到留下默认头像框。 */
class FrameLoadListener extends AvatarLoadListener {

    FrameLoadListener(MineFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.avatarFrameImage.setImageDrawable(resource);
        return true;
    }
}
