/*
 * Turns ViewPager page changes into paired leave and enter callbacks for statistics while tracking
 * the position currently shown. The constructor registers the helper as a listener, and detach
 * removes it again.
 */
package com.cyvaza.statistics;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager统计帮助器
 */

public abstract class PagerStatisticsHelper implements ViewPager.OnPageChangeListener
{
    private ViewPager viewPager;
    private int currentPosition = 0;

    public PagerStatisticsHelper(@NonNull ViewPager viewPager)
    {
        // Read before attaching, so the first selection reports leaving the page that was shown at
        // construction.
        currentPosition = viewPager.getCurrentItem();
        this.viewPager = viewPager;
        attachListener();
    }

    private void attachListener()
    {
        viewPager.addOnPageChangeListener(this);
    }

    public void detach()
    {
        if (viewPager != null)
            viewPager.removeOnPageChangeListener(this);
        this.viewPager = null;
    }

    /**
     * 离开当前页面时调用
     */
    public void leaveCurrentPage()
    {
        onPageLeft(currentPosition);
    }

    /**
     * 进入当前页面时调用
     */
    public void enterCurrentPage()
    {
        onPageEntered(currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Leaving is reported before the position changes, e.g. moving from page 0 to page 2 calls
        // onPageLeft(0) and then onPageEntered(2).
        onPageLeft(currentPosition);
        currentPosition = position;
        onPageEntered(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * 离开页面
     *
     * @param pos pos
     */
    public abstract void onPageLeft(int pos);

    /**
     * 进入页面
     *
     * @param pos pos
     */
    public abstract void onPageEntered(int pos);

}
