/*
 * Shows the guide images as pages of a ViewPager, with a row of equal-width indicator icons and a
 * separate indicator image that slides between them. initGuide builds the indicator row first,
 * then one page view per entry of guideImages, and then the adapter and the page-change listener.
 * moveIndicator animates the indicator image from currentPosition to a target page. Only the last
 * page shows the skip button.
 */
package com.cyvaza.re.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.re.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    ImageView indicatorImage;
    private LinearLayout indicatorContainer;
    int indicatorWidth;
    /**
     * Both the page order and the page count come from this array. Each entry adds one page and
     * one indicator icon.
     */
    int[] guideImages = {R.drawable.guild_1, R.drawable.guild_2, R.drawable.guild_3};
    private List<View> guideViews = new ArrayList<View>();
    int currentPosition = 0;

    private View createGuideView(final int num) {
        View guideView = LayoutInflater.from(context).inflate(R.layout.guide_view, null);
        View skipButton = guideView.findViewById(R.id.skip_button);
        ((ImageView) guideView.findViewById(R.id.guide_image)).
            setBackgroundResource(guideImages[num]);

        // Only the last page gets a visible skip button with a click handler; on earlier pages it
        // is hidden.
        if (num == guideImages.length - 1) {// 最后一页
            skipButton.setVisibility(View.VISIBLE);

            skipButton.setOnClickListener(new GuideClickListener(this));
        } else {
            skipButton.setVisibility(View.GONE);
        }

        return guideView;
    }
 
    /**
     * Slides from indicatorWidth × currentPosition to indicatorWidth × target over 300 ms, and
     * fillAfter keeps the image at the end. With indicatorWidth 120, moving from page 0 to page 2
     * runs from 0 to 240 px. This method reads currentPosition but does not change it.
     */
    final void moveIndicator(int target) {// 移动指示器
        TranslateAnimation translateAnimation = new TranslateAnimation(
            indicatorWidth * currentPosition, indicatorWidth * target, 0, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        indicatorImage.startAnimation(animationSet);
    }

    private void initGuide() {
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_group);
        viewPager = (ViewPager) this.findViewById(R.id.viewpage);
        indicatorImage = (ImageView) findViewById(R.id.indicator_image);
        addIndicators();
        guideViews.clear();
        for (int i = 0; i < guideImages.length; i++) {
            View gallery = createGuideView(i);
            guideViews.add(gallery);
        }
        Log.i("guild_size", "guild_size=" + guideViews.size());

        // A pre-draw listener runs after layout, when the indicator image's size is known.
        indicatorImage.getViewTreeObserver().addOnPreDrawListener(
            new GuidePreDrawListener(this));

        GuidePagerAdapter adapter = new GuidePagerAdapter(this, guideViews);
        viewPager.setAdapter(adapter);

        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private boolean addIndicators() {
        boolean result = false;
        if (guideImages.length > 0) {
            result = true;
            for (int i = 0; i < guideImages.length; i++) {
                ImageView indicator = new ImageView(this);
                indicator.setImageResource(R.drawable.indicator_bg);
                // A weight of 1.0 on each icon splits the row into equal shares.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                indicator.setLayoutParams(params);
                indicatorContainer.addView(indicator);
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity);
        initGuide();
    }
}
