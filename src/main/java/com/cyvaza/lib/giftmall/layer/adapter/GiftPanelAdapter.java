/*
 * Supplies the two tabs of the gift panel, a GiftTabLayer and a BackpackTabLayer, to a ViewPager.
 * Each constructor builds the layer objects once into pages, leaving out the gift tab when asked.
 * instantiateItem, destroyItem and getPageTitle then look up the layer at that position and reuse
 * its root view and title. Because the layers are built up front, their root views outlive page
 * destruction and are moved back into the container when a page is shown again.
 */
package com.cyvaza.lib.giftmall.layer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.lib.giftmall.layer.viewholder.BackpackTabLayer;
import com.cyvaza.lib.giftmall.layer.viewholder.BaseGiftLayer;
import com.cyvaza.lib.giftmall.layer.viewholder.GiftTabLayer;

import java.util.ArrayList;

/**
 * 送礼窗中礼物页和背包页的adapter
 */
public class GiftPanelAdapter extends PagerAdapter {

    // 是否屏蔽掉第一页（礼物）
    //
    private boolean hideFirstPage = false;

    /**
     * Holds one or two layers: the gift tab at index 0 when it is shown, and the backpack tab last
     * in every case.
     */
    protected ArrayList<BaseGiftLayer> pages = new ArrayList<>();

    public GiftPanelAdapter(Activity activity,AppCompatDialog d) {
        // Ⅰ. 创建页对象
        //
        pages.clear();
        //不屏蔽第一页（礼物）
        if (!hideFirstPage) {
            pages.add(new GiftTabLayer(activity, d));
        }
        pages.add(new BackpackTabLayer(activity, d));
    }

    /**
     * Here the hideFirstPage parameter, not the field, decides whether the gift tab is added.
     */
    public GiftPanelAdapter(Activity activity, boolean hideFirstPage,AppCompatDialog d) {
        // Ⅰ. 创建页对象
        //
        pages.clear();
        //不屏蔽第一页（礼物）
        if (!hideFirstPage) {
            pages.add(new GiftTabLayer(activity, d));
        }
        pages.add(new BackpackTabLayer(activity, d));
    }

    public GiftPanelAdapter(Fragment fragment,AppCompatDialog d) {
        // Ⅰ. 创建页对象
        //
        pages.clear();
        //不屏蔽第一页（礼物）
        if (!hideFirstPage) {
            pages.add(new GiftTabLayer(fragment,d));
            }
        pages.add(new BackpackTabLayer(fragment, d));
    }

    public GiftPanelAdapter(Fragment fragment,boolean hideFirstPage,AppCompatDialog d) {
        // Ⅰ. 创建页对象
        //
        pages.clear();
        //不屏蔽第一页（礼物）
        if (!hideFirstPage) {
            pages.add(new GiftTabLayer(fragment,d));
        }
        pages.add(new BackpackTabLayer(fragment, d));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Ⅰ. 取出该页的rootView
        //
        View rootView = pages.get(position).getRootView();
        if (rootView == null) {
            return null;
        }

        // A View can have only one parent, so addView would throw if the root view were still
        // attached elsewhere; removeAllViews on the old parent detaches it first.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {
            parentView.removeAllViews();
        }

        container.addView(rootView);

        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position).getRootView());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Returns the live list rather than a copy, letting callers reach each layer directly.
     */
    public ArrayList<BaseGiftLayer> getPages() {
        return pages;
    }
}
