/*
 * Splits the backpack gifts held by BackpackGiftCache into pages of eight, each shown as a
 * four-column grid in a ViewPager. Every instantiateItem builds a new RecyclerView and adapter
 * from the cache's current list. The adapter for each live position is kept in pageAdapters until
 * destroyItem clears that slot.
 */
package com.cyvaza.live.sdk.ui.liveroom.panels.gift.backpack;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.live.sdk.ui.liveroom.beans.BackpackGift;
import com.cyvaza.live.sdk.ui.liveroom.data.BackpackGiftCache;

import java.util.ArrayList;
import java.util.List;

public class BackpackGiftListPagerAdapter extends PagerAdapter {

    /**
     * Gifts per page, which makes two full rows in the four-column grid.
     */
    private int PAGE_SIZE = 8;
    private ArrayList<BackpackGiftListAdapter> pageAdapters = new ArrayList<>();

    MageFragment fragment;

    public BackpackGiftListPagerAdapter(MageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Ceiling division: 17 gifts give 17 / 8 = 2, plus 1 for the remainder, so 3 pages. 16
        // gifts give exactly 2, and 0 gifts give none.
        int pageCount = BackpackGiftCache.getInstance().getGiftCount() / PAGE_SIZE;
        if (BackpackGiftCache.getInstance().getGiftCount() % PAGE_SIZE > 0) pageCount++;
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView pageView = new RecyclerView(fragment.getContext());
        pageView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pageView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
        BackpackGiftListAdapter pageAdapter = new BackpackGiftListAdapter(fragment, this, sliceGifts(position, BackpackGiftCache.getInstance().getGifts()));
        pageView.setAdapter(pageAdapter);
        while (pageAdapters.size() <= position) pageAdapters.add(null);
        pageAdapters.set(position, pageAdapter);
        container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pageAdapters.set(position, null);
    }

    /**
     * 按页切割礼物数据
     */
    private List<BackpackGift> sliceGifts(int position, List<BackpackGift> giftBeans) {
        // Position 2 with 17 gifts gives s = 16 and e = min(24, 17) = 17, which is one gift.
        // subList returns a view backed by the cache's list, not a copy.
        int s = position * PAGE_SIZE;
        int e = Math.min((position + 1) * PAGE_SIZE, giftBeans.size());
        return giftBeans.subList(s, e);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so the slices
        // are cut again from the current cache.
        return POSITION_NONE;
    }

}
