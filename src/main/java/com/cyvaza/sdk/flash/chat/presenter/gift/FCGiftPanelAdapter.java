/*
 * Pager adapter for the gift panel with a fixed page list, normal gifts then backpack gifts, where
 * each page owns its view and title. The pager shows a page's existing view instead of building a
 * new one, so the same view is moved in and out of the container.
 */
package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.presenter.gift.backpack.BackpackGiftPage;
import com.cyvaza.sdk.flash.chat.presenter.gift.normal.NormalGiftPage;

import java.util.ArrayList;

/**
 * 礼物面板各页的Adapter
 */
public class FCGiftPanelAdapter extends PagerAdapter {

    private ArrayList<GiftPage> pages = new ArrayList<>();

    public ArrayList<GiftPage> getPages() {
        return pages;
    }

    public FCGiftPanelAdapter(FCPresenterManager presenterManager) {
        pages.clear();
        pages.add(new NormalGiftPage(presenterManager));
        pages.add(new BackpackGiftPage(presenterManager));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the page keeps it, so a later instantiateItem can add it again.
        container.removeView(pages.get(position).getView());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position).getView();
        if (view == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // A view can have only one parent, so it is detached before being added; this clears
            // every child of the old parent, not only this view.
            parent.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
