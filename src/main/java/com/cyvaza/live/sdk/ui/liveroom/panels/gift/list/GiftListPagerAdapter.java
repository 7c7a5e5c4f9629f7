/*
 * Splits the gift list held by GiftManager into pages of pageSize items and shows each page as a
 * four-column RecyclerView grid with its own GiftGridAdapter. The adapter of each page that is
 * currently instantiated is kept in pageAdapters under its position: instantiateItem adds it and
 * destroyItem removes it. As a result, refreshAll reaches only the pages that are alive in the
 * pager.
 */
package com.cyvaza.live.sdk.ui.liveroom.panels.gift.list;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.live.sdk.ui.liveroom.beans.GiftItem;
import com.cyvaza.live.sdk.ui.liveroom.manager.GiftManager;

import java.util.List;

/**
 * 描述：ViewPager适配器
 */
public class GiftListPagerAdapter extends PagerAdapter {

    /**
     * {@link #fragment}为上下文环境
     */
    MageFragment fragment;

    /**
     * 列表的每一页条目数量
     */
    private int pageSize = 8;

    /**
     * 按页码存放每一页ViewPager的适配器
     */
    private SparseArray<GiftGridAdapter> pageAdapters = new SparseArray<>();

    public GiftListPagerAdapter(MageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Ceiling division of the gift count by pageSize: 17 gifts give 2 + 1 = 3 pages, 16 give
        // 2, and 0 gives 0.
        return GiftManager.getInstance().getGiftCount() / pageSize + (GiftManager.getInstance().getGiftCount() % pageSize > 0 ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public
    @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView itemView = new RecyclerView(fragment.getContext());
        itemView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        itemView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
        // Each grid adapter gets this pager adapter as well as its own slice of the gift list.
        GiftGridAdapter listAdapter = new GiftGridAdapter(fragment, this, getPageItems(position, GiftManager.getInstance().getGiftList()));
        itemView.setAdapter(listAdapter);
        // A page instantiated again at the same position replaces the earlier entry.
        pageAdapters.put(position, listAdapter);
        container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removing the entry stops refreshAll from refreshing grids that are no longer attached.
        pageAdapters.remove(position);
    }

    /**
     * 根据pageIdx返回该页的数据
     */
    private List<GiftItem> getPageItems(int pageIdx, List<GiftItem> list) {
        // For page 2 of 17 items, start is 16 and end is min(24, 17) = 17, so the page holds one
        // item; subList returns a view backed by the source list, not a copy.
        int end_idx = Math.min((pageIdx + 1) * pageSize, list.size());
        return list.subList(pageSize * pageIdx, end_idx);
    }

    /**
     * 刷新所有列表
     */
    public void refreshAll() {
        for (int i = 0; i < pageAdapters.size(); i++) {
            // Only live pages are refreshed; pages built later read the current gift list when
            // they are instantiated.
            pageAdapters.valueAt(i).refresh();
        }
    }
}
