/*
 * Splits the gift store's list into pages of eight, each shown as a four-column grid in its own
 * RecyclerView with a new item adapter. Page count and page contents are read from the store each
 * time, and returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which the item
 * adapter relies on to redraw selection.
 */
package com.cyvaza.sdk.flash.chat.presenter.gift.backpack;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.sdk.flash.chat.FCPresenterManager;

import java.util.ArrayList;
import java.util.List;

public class BackpackGiftListPagerAdapter extends PagerAdapter {

    /**
     * Eight gifts per page fill two rows of the four-column grid.
     */
    private int pageSize = 8;

    private ArrayList<FCBackpackGiftItemAdapter> itemAdapters = new ArrayList<>();
    FCPresenterManager presenterManager;

    public BackpackGiftListPagerAdapter( FCPresenterManager presenterManager) {
        this.presenterManager = presenterManager;
    }

    @Override
    public int getCount() {
        // Ceiling division: 17 gifts give 2 full pages plus 1 for the remainder, so 3; 16 give 2;
        // an empty store gives 0 pages.
        return GiftStore.instance().count() / pageSize + (GiftStore.instance().count() % pageSize > 0 ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (position > -1 && position < itemAdapters.size()) {
            // The slot is set to null instead of removed so the other adapters keep indices equal
            // to their page positions.
            itemAdapters.set(position, null);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(presenterManager.getActivity());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(presenterManager.getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        FCBackpackGiftItemAdapter itemAdapter = new FCBackpackGiftItemAdapter(presenterManager, this, sliceForPage(position, GiftStore.instance().list()));
        recyclerView.setAdapter(itemAdapter);

        if (position > -1 && position < itemAdapters.size()) {
            itemAdapters.set(position, itemAdapter);
        } else {
            // Pads with nulls up to the position so the add lands at that index; with an empty
            // list and position 2 it adds two nulls, then the adapter at index 2.
            while (itemAdapters.size() < position) {
                itemAdapters.add(null);
            }
            itemAdapters.add(position, itemAdapter);
        }

        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return recyclerView;
    }

    private List<Gift> sliceForPage(int position, List<Gift> list) {
        // The last page ends at the list size: with 17 gifts, page 2 runs from 16 to 17 and holds
        // one gift.
        int toIndex = list.size() >= (position + 1) * pageSize
            ? (position + 1) * pageSize
            : list.size();
        // subList returns a view backed by the list passed in, not a copy.
        return list.subList(position * pageSize, toIndex);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every item as changed makes the pager destroy and re-create pages on
        // notifyDataSetChanged, so the grids rebind with the current selection.
        return POSITION_NONE;
    }
}
