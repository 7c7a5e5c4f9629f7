package com.cyvaza.re.ui.views;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * At 1.0, scaleFactor is 1 for every position: 1 + 0 * (1 - |p|) = 1.
     */
    private static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        // At position 0.5 on a 1080 px page, the (0,1] branch passes 0.5 and then -540.
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            com.nineoldandroids.view.ViewHelper.setAlpha(view, 0);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            com.nineoldandroids.view.ViewHelper.setAlpha(view, 1);
            com.nineoldandroids.view.ViewHelper.setTranslationX(view, 0f);
            com.nineoldandroids.view.ViewHelper.setScaleX(view, 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(view, 1);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            com.nineoldandroids.view.ViewHelper.setAlpha(view, 1 - position);

            // Counteract the default slide transition
            com.nineoldandroids.view.ViewHelper.setTranslationX(view, pageWidth * -position);

            // Scale factor between MIN_SCALE and 1
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            com.nineoldandroids.view.ViewHelper.setScaleX(view, scaleFactor);
            com.nineoldandroids.view.ViewHelper.setScaleY(view, scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            com.nineoldandroids.view.ViewHelper.setAlpha(view, 0);
        }
    }
}
