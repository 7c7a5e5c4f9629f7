package com.cyvaza.vote.transforms;

import android.content.Context;

/**
 * 投票详情的投票人头像对 {@link com.cyvaza.vote.transform.RoundCornerTransform} 用的名字
 */
public class RoundCornerTransform extends com.cyvaza.vote.transform.RoundCornerTransform {

    public RoundCornerTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
