/*
 * Splits the GiftManager's gift list into pages of eight and shows each page as a RecyclerView in
 * a four-column grid, so a full page is two rows. The ViewPager creates and drops the page views.
 * The adapters list keeps each live page's GiftItemAdapter at its page index, with null for pages
 * that were destroyed or never built. This lets refreshAllPages redraw every page currently held
 * after a selection.
 */
package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.sdk.flash.chat.FlashChatActivity;

import java.util.ArrayList;
import java.util.List;

public class GiftListPagerAdapter extends PagerAdapter {
    FlashChatActivity activity;
    private int pageSize = 8;
    /**
     * Indexed by page position; instantiateItem fills a slot and destroyItem clears it back to
     * null.
     */
    private ArrayList<GiftItemAdapter> adapters = new ArrayList<>();
    public GiftListPagerAdapter(FlashChatActivity activity) {
        this.activity = activity;
    }

    private List<GiftInfo> getPageGifts(int page, List<GiftInfo> allGifts) {
        int startIndex = page * pageSize;
        // For 17 gifts, page 2 gives start 16 and end min(24, 17) = 17, so one gift; the returned
        // subList is a view backed by the manager's list.
        int endIndex = Math.min((page + 1) * pageSize, allGifts.size());
        return allGifts.subList(startIndex, endIndex);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (position > -1 && position < adapters.size()) {
            adapters.set(position, null);
        }
    }

    @Override
    public int getCount() {
        // Rounds up: 16 gifts give 2 pages, 17 give 2 + 1 = 3, and 0 gives 0.
        return (GiftManager.getInstance().getGiftCount() / pageSize) + ((GiftManager.getInstance().getGiftCount() % pageSize > 0) ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        GiftItemAdapter itemAdapter = new GiftItemAdapter(activity, this, getPageGifts(position, GiftManager.getInstance().getGifts()));
        recyclerView.setAdapter(itemAdapter);
        if (position > -1 && position < adapters.size()) {
            adapters.set(position, itemAdapter);
        } else {
            // add(position) works only when position equals the current size, so any slots before
            // it are first filled with null.
            while (adapters.size() < position) {
                adapters.add(null);
            }
            adapters.add(position, itemAdapter);
        }
        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The RecyclerView itself is the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        return recyclerView;
    }

    public void refreshAllPages() {
        for (GiftItemAdapter adapter : adapters) {
            // destroyed pages leave a null slot
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
