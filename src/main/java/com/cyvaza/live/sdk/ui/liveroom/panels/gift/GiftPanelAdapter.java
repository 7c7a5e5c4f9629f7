/*
 * Supplies the gift panel's pages to a ViewPager, with each page object giving its own view and
 * title. instantiateItem moves a page's view into the pager and destroyItem takes it out, so the
 * same views are reused. Because the view itself is returned as the key, isViewFromObject compares
 * by identity.
 */
package com.cyvaza.live.sdk.ui.liveroom.panels.gift;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomBaseFragment;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.backpack.BackpackGiftPage;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.conditional.ConditionalGiftPage;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.list.GiftListPage;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.secondary.SecondaryGiftPage;

import java.util.ArrayList;

public class GiftPanelAdapter extends PagerAdapter {

    private ArrayList<GiftPanelPage> pages = new ArrayList<>();

    /**
     * With hasKnight false, the conditional page is inserted at index 1, giving four pages in the
     * order list, conditional, secondary, backpack. With hasKnight true, there are three.
     */
    public GiftPanelAdapter(JYLiveRoomBaseFragment fragment, boolean hasKnight) {
        pages.clear();
        pages.add(new GiftListPage(fragment));
        pages.add(new SecondaryGiftPage(fragment));
        pages.add(new BackpackGiftPage(fragment));
        if (!hasKnight) {
            pages.add(1, new ConditionalGiftPage(fragment));
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position).getView();
        if (view == null) {
            return null;
        }
        // A reused view may still sit in an earlier parent, and a View can have only one parent,
        // so it is detached first. removeAllViews clears every child of that old parent, not just
        // this view.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position).getView());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the pager shows.
     */
    public ArrayList<GiftPanelPage> getPages() {
        return pages;
    }
}
