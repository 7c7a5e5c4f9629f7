/*
 * Glide module that only changes decoding: applyOptions asks Glide to prefer full ARGB_8888
 * bitmaps, and registerComponents adds nothing, leaving the default loaders in place.
 */
package com.cyvaza.re.data.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * 用于修改Glide默认配置的类
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
