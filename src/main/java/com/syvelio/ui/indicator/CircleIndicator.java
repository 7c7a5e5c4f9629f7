package com.syvelio.ui.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, with the current page's dot drawn in the selected background.
 * Bound to a ViewPager it follows the pager's page count and selection; otherwise the caller
 * creates the dots and selects one itself.
 */
public class CircleIndicator extends LinearLayout {

    private final int dotSize;
    private int selectedResId;
    private int unselectedResId;
    private ViewPager pager;
    private PagerAdapter observedAdapter;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildFromPager();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            observeAdapter(newAdapter);
            rebuildFromPager();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectIndicator(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setIndicatorBackgroundResId(int resId) {
        selectedResId = resId;
    }

    public void setIndicatorUnselectedBackgroundResId(int resId) {
        unselectedResId = resId;
    }

    /** One dot per page of the pager's adapter; the dots then follow the pager. */
    public void setViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        createIndicators(adapter == null ? 0 : adapter.getCount(), viewPager.getCurrentItem());
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        if (pager != null) {
            pager.removeOnAdapterChangeListener(adapterListener);
        }
        pager = viewPager;
        viewPager.addOnAdapterChangeListener(adapterListener);
        observeAdapter(adapter);
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    private void rebuildFromPager() {
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        createIndicators(adapter == null ? 0 : adapter.getCount(), pager.getCurrentItem());
    }

    public void createIndicators(int count, int currentPosition) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            addView(new View(getContext()), params);
        }
        selectIndicator(currentPosition);
    }

    /** Draws the dot at the position as selected and every other one as unselected. */
    public void selectIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            int resId = selected ? selectedResId : unselectedResId;
            if (resId != 0) {
                getChildAt(i).setBackgroundResource(resId);
            } else {
                getChildAt(i).setBackground(dot(selected ? Color.WHITE : 0x80FFFFFF));
            }
        }
    }

    private static Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
