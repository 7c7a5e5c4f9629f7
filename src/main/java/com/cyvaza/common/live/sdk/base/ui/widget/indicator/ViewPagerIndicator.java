package com.cyvaza.common.live.sdk.base.ui.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;

/**
 * The page indicator under a ViewPager ({@link MagicIndicator}) under the name the live and gift
 * layers use: it shows a navigator and hands it the pager's scroll events.
 */
public class ViewPagerIndicator extends MagicIndicator {

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
