package com.cyvaza.mine.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/** 相框页顶部头像上的相框（正在用的）：取到就放上，取不到留下默认相框。 */
public class PhotoFrameAvatarFrameListener extends PhotoFrameAvatarListener {

    public PhotoFrameAvatarFrameListener(PhotoFrameActivity activity) {
        super(activity);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.avatarFrameImage.setImageDrawable(resource);
        return true;
    }
}
