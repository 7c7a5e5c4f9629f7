/*
 * ViewPager adapter that splits GiftManager's gift list into pages of 8 and shows each page as a
 * 4-column grid RecyclerView. Each page's item adapter is kept in a SparseArray keyed by page
 * position. It is added in instantiateItem and removed in destroyItem, so refreshAll reaches
 * exactly the pages that currently exist. The page count and the slices are both read from
 * GiftManager, so they come from the same gift list.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.list;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.live.sdk.base.ui.liveroom.managers.GiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;

import java.util.List;

/**
 * 礼物列表的分页适配器
 */
public class LiveUIHNGiftListPagerAdapter extends PagerAdapter {

    MageFragment fragment;

    /**
     * Used by both getCount and getPageItems; with the 4-column grid, 8 gifts fill two rows.
     */
    private int pageSize = 8; // 一页8个礼物

    public LiveUIHNGiftListPagerAdapter(@NonNull  MageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获得每一页要显示的礼物集合
     *
     * @param pageIndex 第几页
     * @param datas     所有礼物数据
     */
    private List<GiftInfo> getPageItems(int pageIndex, List<GiftInfo> datas) {
        // Example with 19 gifts: page 2 gives toSize 24, which is clamped to 19, so subList(16,
        // 19) returns the last three gifts. The result is a view backed by datas, not a copy.
        int toSize = pageSize * (pageIndex + 1);
        if (toSize > datas.size()) {
            toSize = datas.size();
        }
        return datas.subList(pageIndex * pageSize, toSize);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removing the entry stops refreshAll from notifying an adapter whose page is gone.
        itemAdapters.remove(position);
    }

    @Override
    public int getCount() {
        // Rounds up: 19 gifts give 19 / 8 = 2, plus 1 for the remainder of 3, so 3 pages; 0 gifts
        // give 0 pages.
        return GiftManager.getInstance().getGiftCount() / pageSize + (GiftManager.getInstance().getGiftCount() % pageSize > 0 ? 1 : 0);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView giftsView = new RecyclerView(fragment.getContext());
        giftsView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        giftsView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
        // Each page gets its own item adapter over its slice of the gift list, with this pager
        // passed in so clicks can trigger refreshAll.
        LiveUIHNGiftItemAdapter giftItemAdapter=new LiveUIHNGiftItemAdapter(fragment, this, getPageItems(position, GiftManager.getInstance().getGifts()));
        giftsView.setAdapter(giftItemAdapter);
        // Keyed by page position, so the removal in destroyItem finds the same entry.
        itemAdapters.put(position, giftItemAdapter);
        container.addView(giftsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The RecyclerView itself is the page key object, which is why isViewFromObject compares
        // by identity and destroyItem casts it back to a View.
        return giftsView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    // 按页码保存当前存在的每一页的适配器
    private SparseArray<LiveUIHNGiftItemAdapter> itemAdapters=new SparseArray<>();

    /**
     * 刷新每一页
     */
    public void refreshAll()
    {
        // Indexes the SparseArray's stored values directly, so only pages present in the array are
        // notified.
        for (int index = 0; index < itemAdapters.size(); index++)
        {
            itemAdapters.valueAt(index).notifyDataSetChanged();
        }
    }

}
