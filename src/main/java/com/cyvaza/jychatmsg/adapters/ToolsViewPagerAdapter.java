/*
 * Pager adapter for the tool panel: its pages are a fixed list of Views handed to the constructor,
 * and each view serves as its own page key. instantiateItem attaches the view for a position to
 * the container, and destroyItem detaches it again. notifyGridAdapters refreshes the adapters of
 * pages that are list views, so their grids redraw without rebuilding the pager.
 */
package com.cyvaza.jychatmsg.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 描述：工具面板分页视图的适配器
 */
public class ToolsViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ToolsViewPagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    /**
     * 通知各页列表的适配器刷新
     */
    public void notifyGridAdapters() {
        // Only pages that are AbsListView subclasses are touched; plain views and list pages with
        // no adapter are skipped.
        for (View view : views) {
            if (view instanceof AbsListView) {
                ListAdapter listAdapter = ((GridView) view).getAdapter();
                if (listAdapter != null) {
                    ((BaseAdapter) listAdapter).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the key object; the two refer to the same view
        // because instantiateItem returns the view itself.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        if (views == null) {
            return 0;
        }
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does not
        // recreate existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager positions stay below getCount, so the modulo leaves the index unchanged; for
        // example, with 3 views, position 2 maps to index 2. A view that already has a parent
        // would make addView throw.
        container.addView(views.get(position % views.size()));
        return views.get(position % views.size());
    }

}
