/*
 * Splits the recharge products into pages of at most pageSize items. Each page is a new
 * RecyclerView with a three-column grid and spacing, backed by a LiveRechargeAdapter over that
 * page's slice and the shared panel. setProducts only stores the list reference. getCount and
 * instantiateItem read it each time, and the RecyclerView itself is the page key checked by
 * isViewFromObject and removed in destroyItem.
 */
package com.cyvaza.live.sdk.ui.common.intercepter.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.view.decoration.SpaceItemDecoration;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.live.sdk.ui.common.intercepter.panel.RechargePanel;
import com.cyvaza.live.sdk.ui.common.intercepter.bean.PayProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值弹层产品列表的Adapter
 */
public class LiveRechargePagerAdapter extends PagerAdapter {

    /**
     * Activity
     */
    private Activity activity;


    /**
     * 弹层
     */
    private RechargePanel panel;

    public LiveRechargePagerAdapter(Activity activity, RechargePanel panel) {

        this.activity = activity;

        this.panel = panel;
    }

    private List<PayProductBean> products = new ArrayList<>();

    /**
     * Six items in a three-column grid gives two rows per page.
     */
    private int pageSize = 6;


    /**
     * Only swaps the reference; getCount and getPageProducts read the new list on their next call.
     */
    public void setProducts(List<PayProductBean> products)
    {
        this.products = products;
    }


    @Override
    public int getCount() {

        // 每页最多pageSize条数据，计算有多少页
        int pageCount = products.size()/pageSize + ((products.size()%pageSize > 0) ? 1 : 0);

        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull  ViewGroup container, int position) {

        // 创建RecyclerView
        RecyclerView recyclerView = new RecyclerView(activity);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        // 10dp is converted to pixels so the gaps scale with screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dp2px(activity, 10.0F), 0, DensityUtil.dp2px(activity, 10.0F)));

        // Each page's adapter sees only its own slice, computed from the page index.
        recyclerView.setAdapter(new LiveRechargeAdapter(activity, getPageProducts(position, products), panel));

        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return recyclerView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }



    /**
     * For page 2 of 14 products, beginIndex = 12 and stopIndex = min(18, 14) = 14, giving items 12
     * and 13. The min keeps the last page from running past the end. subList returns a view of
     * products, not a copy.
     */
    private List<PayProductBean> getPageProducts(int page, List<PayProductBean> products)
    {
        // 获取从哪里开始
        int beginIndex = page * pageSize;

        // 获取到哪里停止
        int stopIndex = Math.min(beginIndex + pageSize, products.size());

        // 获取一页内的list
        List<PayProductBean> itemBeans = products.subList(beginIndex, stopIndex);

        return itemBeans;
    }
}
