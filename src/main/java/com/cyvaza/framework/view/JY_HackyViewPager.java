package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo pager: a ViewPager whose pages are zoomable photos. A zoom gesture that the pager sees
 * half of makes ViewPager's touch handling throw (pointer index out of range); such an event is
 * not intercepted instead.
 */
public class JY_HackyViewPager extends ViewPager {

    public JY_HackyViewPager(Context context) {
        super(context);
    }

    public JY_HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The photo browser's (myhome's MyPhotoActivity) support-library adapter, shown through an
     * androidx one that hands each call on; a page is removed from this pager itself, as the support
     * adapter's destroyItem does through its own ViewPager type. It takes an Object so that a
     * setAdapter(null) (profile's MyPhotoActivity) stays the pager's own.
     */
    public void setAdapter(Object supportAdapter) {
        final android.support.v4.view.PagerAdapter adapter = (android.support.v4.view.PagerAdapter) supportAdapter;
        final androidx.viewpager.widget.PagerAdapter pages = new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(android.view.View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                return adapter.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(android.view.ViewGroup container, int position, Object object) {
                container.removeView((android.view.View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        };
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                pages.notifyDataSetChanged();
            }
        });
        setAdapter(pages);
    }

    /** The photo browser's support-library page listener, told of this pager's page changes. */
    public void setOnPageChangeListener(final android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
