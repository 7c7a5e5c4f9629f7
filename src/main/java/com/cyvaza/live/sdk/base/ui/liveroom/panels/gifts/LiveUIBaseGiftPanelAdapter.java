/*
 * Abstract ViewPager adapter whose tabs are the GiftPageItem objects in pages. Each page supplies
 * its own view, which is attached on instantiate and detached on destroy. Because of this, the
 * same view is reused whenever the tab comes back.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 礼物面板数据源适配器
 * <p>
 * 礼物面板由多个数据源组成，
 * 这里的多个数据源其实就是礼物面板上的多个Tab分页视图。
 */

public abstract class LiveUIBaseGiftPanelAdapter extends PagerAdapter {

    // 数据页集合
    protected ArrayList<GiftPageItem> pages = new ArrayList<>();

    public ArrayList<GiftPageItem> getPages() {
        return pages;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position).getView());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageView = pages.get(position).getView();

        if (pageView == null) {
            return null;
        }

        ViewGroup parent = (ViewGroup) pageView.getParent();

        if (parent != null) {
            // A view can have only one parent, so a view still held by an old parent is cleared
            // out of it first. Otherwise the addView below would throw IllegalStateException.
            parent.removeAllViews();
        }

        container.addView(pageView);
        return pageView;
    }
}
