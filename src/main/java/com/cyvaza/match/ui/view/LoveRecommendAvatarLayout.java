/*
 * Horizontal LinearLayout for the avatar row of the love-recommendation card. Each of the four
 * constructors forces HORIZONTAL orientation after the superclass constructor runs, so an
 * orientation given through XML attributes is overridden.
 */
package com.cyvaza.match.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 缘分-信息流广告层-爱的鼓励-头像布局
 */

public class LoveRecommendAvatarLayout extends LinearLayout {
    public LoveRecommendAvatarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LoveRecommendAvatarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public LoveRecommendAvatarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public LoveRecommendAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
    }
}
