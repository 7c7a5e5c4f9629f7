package com.cyvaza.vote.transform;

import android.content.Context;

import syvelio.framework.glide.RoundedCornersTransformation;

/**
 * 投票人头像的圆角：半径以 dp 计
 */
public class RoundCornerTransform extends RoundedCornersTransformation {

    public RoundCornerTransform(Context context, int radiusDp) {
        super(Math.round(radiusDp * context.getResources().getDisplayMetrics().density), 0);
    }
}
