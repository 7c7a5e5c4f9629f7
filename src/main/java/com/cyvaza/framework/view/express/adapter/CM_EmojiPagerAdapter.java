/*
 * Serves a fixed list of GridView pages to a ViewPager, wrapping any position modulo the list size
 * so the page object is the grid itself.
 */
package com.cyvaza.framework.view.express.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情容器适配器
 */
public class CM_EmojiPagerAdapter extends PagerAdapter {

    private List<GridView> gridViews;

    public CM_EmojiPagerAdapter(List<GridView> gridViews) {
        super();
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        try {
            // The grid is inserted at index 0; an exception while adding it, such as the grid
            // already having a parent, is swallowed, and the same grid is still returned.
            viewGroup.addView(gridViews.get(position % gridViews.size()), 0);
        } catch (Exception e) {
        }
        return gridViews.get(position % gridViews.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object is the view itself, so identity is the match.
        return arg0 == arg1;
    }
}
