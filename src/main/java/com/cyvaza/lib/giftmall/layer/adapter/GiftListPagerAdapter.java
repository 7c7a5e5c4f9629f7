/*
 * Pages the purchasable gift list held by the GiftBuyState singleton into groups of eight for a
 * ViewPager. getCount rounds the state's gift count up to whole pages, instantiateItem builds a
 * four-column RecyclerView for each page and feeds a GiftItemAdapter the slice from sliceGifts,
 * and destroyItem detaches it again. The per-page adapters are tracked by page number between
 * those two calls. The host (Activity or Fragment) and the dialog come from the constructor and
 * are passed on to every page.
 */
package com.cyvaza.lib.giftmall.layer.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import syvelio.framework.view.decoration.PxDecoration;

import com.cyvaza.lib.giftmall.layer.state.GiftBuyState;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;

import java.util.List;

/**
 * 礼物列表的分页适配器
 */
public class GiftListPagerAdapter extends PagerAdapter {

    private int pageSize = 8;

    private Activity activity;

    private Fragment fragment;

    // 按页码保存每页的adapter
    private SparseArray<GiftItemAdapter> itemAdapters = new SparseArray<>();

    private AppCompatDialog dialog ;

    public GiftListPagerAdapter(Activity activity ,AppCompatDialog d) {
        this.activity = activity;
        this.dialog = d ;
    }

    public GiftListPagerAdapter(Fragment fragment , AppCompatDialog d ) {
        this.fragment = fragment;
        this.dialog = d ;
    }

    @Override
    public int getCount() {
        // Ceiling division: 17 gifts give 17 / 8 = 2 plus 1 for the remainder of 1, so 3 pages; 16
        // gifts give exactly 2.
        return GiftBuyState.getInstance().getGiftCount() / pageSize + (GiftBuyState.getInstance().getGiftCount()  % pageSize > 0 ? 1 : 0);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (activity != null) {
            // Ⅰ. 创建一个RecyclerView
            //
            RecyclerView rv = new RecyclerView(activity);
            rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            rv.setLayoutManager(new GridLayoutManager(activity, 4));
            rv.addItemDecoration(new PxDecoration(1));

            // Ⅱ. 为RecyclerView添加adapter
            //
            GiftItemAdapter adapter = new GiftItemAdapter(activity, this,dialog, sliceGifts(position, GiftBuyState.getInstance()
                    .getGifts()));
            rv.setAdapter(adapter);

            // Ⅲ. 渲染出来
            //
            itemAdapters.put(position, adapter);
            // Unlike the backpack pager, the page height wraps its content rather than filling the
            // container.
            container.addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return rv;
        } else if (fragment != null) {
            // Ⅰ. 创建一个RecyclerView
            //
            RecyclerView rv = new RecyclerView(fragment.getActivity());
            rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            rv.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
            rv.addItemDecoration(new PxDecoration(1));

            // Ⅱ. 为RecyclerView添加adapter
            //
            GiftItemAdapter adapter = new GiftItemAdapter(fragment, this, dialog,sliceGifts(position, GiftBuyState.getInstance().getGifts()));
            rv.setAdapter(adapter);

            // Ⅲ. 渲染出来
            //
            itemAdapters.put(position, adapter);
            container.addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return rv;
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps itemAdapters limited to the pages the ViewPager currently
        // holds.
        itemAdapters.remove(position);
    }

    /**
     * 根据页数切一部分datas出来
     */
    private List<GiftBean> sliceGifts(int position, List<GiftBean> datas) {
        // For page 1 of 17 gifts: end = min(16, 17) = 16 and subList(8, 16); page 2 gives
        // subList(16, 17), a single gift. The slice is a view over the state's list.
        int end = Math.min((position + 1) * pageSize, datas.size());
        return datas.subList(position * pageSize, end);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the RecyclerView itself, so an identity
        // comparison is enough.
        return view == object;
    }

}
