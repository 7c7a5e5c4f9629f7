/*
 * Base for templates that fill a FrameLayout with media views. Each subclass implements build, and
 * the two helpers turn a media record into fixed dp sizes, converted to pixels through the
 * application instance.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.presenter;

import android.widget.FrameLayout;

import com.cyvaza.lib.square.v2.viewholdtemplate.bean.DynamicMediaInfo;
import com.cyvaza.libs.framework.JYFApplication;

import syvelio.mage.utils.DensityUtil;

/**
 * 图片模版基类
 */
public  abstract class BaseImageTemplate {

    public abstract void build();

    protected FrameLayout.LayoutParams getRatioLayoutParams(DynamicMediaInfo mediaInfo) {
        //没有宽高比的话，就是用默认值
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Both counts must be non-zero to form a ratio; otherwise the else branch gives the 210
        // wide by 250 high dp default. Example: commentCount 16 and likeCount 9 give about 1.78,
        // so the landscape branch of 250 wide by 173 high is taken.
        if (mediaInfo.commentCount != 0 && mediaInfo.likeCount != 0) {
            float ratio = (float) mediaInfo.commentCount / (float) mediaInfo.likeCount;
            if (ratio == 1f) {
                layoutParams.height = DensityUtil.dpToPx(JYFApplication.instance, 250);
                layoutParams.width = DensityUtil.dpToPx(JYFApplication.instance, 210);
            } else if (ratio > 1) {
                layoutParams.height = DensityUtil.dpToPx(JYFApplication.instance, 173);
                layoutParams.width = DensityUtil.dpToPx(JYFApplication.instance, 250);
            } else if (ratio > 0) {
                // A ratio below 1 gets the same 210 by 250 dp as a ratio of exactly 1. A negative
                // ratio matches no branch and keeps WRAP_CONTENT.
                layoutParams.height = DensityUtil.dpToPx(JYFApplication.instance, 250);
                layoutParams.width = DensityUtil.dpToPx(JYFApplication.instance, 210);
            }
            return layoutParams;
        } else {
            layoutParams.height = DensityUtil.dpToPx(JYFApplication.instance, 250);
            layoutParams.width = DensityUtil.dpToPx(JYFApplication.instance, 210);
            return layoutParams;
        }
    }


    /**
     * 获取正方体的段落配置
     */
    protected FrameLayout.LayoutParams getSquareLayoutParams(DynamicMediaInfo mediaInfo) {
        // mediaInfo is not read, so every call yields 150 by 150 dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DensityUtil.dpToPx(JYFApplication.instance, 150);
        layoutParams.height = DensityUtil.dpToPx(JYFApplication.instance, 150);
        return layoutParams;
    }

}
