/*
 * Splits the backpack gift list into pages of eight, each a RecyclerView in a four-column grid
 * with its own item adapter. getCount derives the page total from
 * BackpackGiftManager.getGiftCount(), while instantiateItem slices getGifts() by page position, so
 * the two must agree. destroyItem removes the page view and drops its adapter from the tracking
 * list. Because getItemPosition returns POSITION_NONE, a notifyDataSetChanged call from a cell
 * click makes ViewPager destroy and rebuild every page.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.backpack;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包礼物列表的分页控制
 */
public class LiveUIBaseBackpackGiftListPagerAdapter extends PagerAdapter {
    //每一页的道具数目
    private int pageSize = 8;

    /**
     * Source of the Context for views and the Glide owner passed on to every page adapter.
     */
    MageFragment fragment;

    //每一页的适配器
    private ArrayList<LiveUIBaseBackpackGiftItemAdapter> adapters = new ArrayList<>();

    public LiveUIBaseBackpackGiftListPagerAdapter(MageFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 截取每一页的礼物
     *
     * @param pagerPosition 当前页的位置
     */
    private List<GiftInfo> pageGifts(int pagerPosition, List<GiftInfo> gifts) {
        // 当前页码*页尺寸
        int startIndex = pagerPosition * pageSize;

        //当前页容量
        int capacity = (pagerPosition + 1) * pageSize;

        //不能超过数据上限
        capacity = Math.min(capacity, gifts.size());
        //从数据列表中截取
        return gifts.subList(startIndex, capacity);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removes the same adapter instance that instantiateItem added, matched through the
        // RecyclerView's adapter.
        adapters.remove(((RecyclerView) object).getAdapter());
    }

    //是否由视图创建该object
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the RecyclerView itself, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public int getCount() {
        //资源总量
        int totalCount = BackpackGiftManager.getInstance().getGiftCount();
        //整页数
        int pageCount = totalCount / pageSize;
        //有剩余时加上最后一页
        pageCount += (totalCount % pageSize) > 0 ? 1 : 0;
        // Example: 17 gifts gives 17/8 = 2 full pages, and the remainder of 1 adds a third. 16
        // gives 2, and 0 gives no pages.
        return pageCount;
    }

    /**
     * Page slicing runs from position×8 up to the smaller of (position+1)×8 and the list size.
     * With 17 gifts, page 2 gets only index 16.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 创建RecyclerView实例
        RecyclerView list = new RecyclerView(fragment.getContext());
        //关闭过度滚动效果
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //创建4列的网格布局，并支持垂直滑动
        list.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
        //每一页都创建单独的适配器
        LiveUIBaseBackpackGiftItemAdapter adapter = new LiveUIBaseBackpackGiftItemAdapter(fragment, this, pageGifts(position, BackpackGiftManager.getInstance().getGifts()));
        //给RecyclerView设置适配器，展示当前页码的所有数据
        list.setAdapter(adapter);
        //填充集合，方便刷新
        adapters.add(adapter);
        //将RecyclerView添加到ViewPager上下文
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The returned view is the key later handed to isViewFromObject and destroyItem.
        return list;
    }

    //返回POSITION_NONE，刷新时重建所有页
    @Override
    public int getItemPosition(Object object) {
        // Makes every existing page count as stale whenever notifyDataSetChanged is called.
        return POSITION_NONE;
    }

}
