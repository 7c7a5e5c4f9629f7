/*
 * Recycler adapter that shows MineItemBean entries as grid cells, each bound by a
 * MineItemGridViewHolder created with the owning fragment. Its data is the adapter's own items
 * list, filled by setItems and read by both binding and getItemCount.
 */
package com.cyvaza.lib.mine.mine.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.mine.mine.model.MineItemBean;
import com.cyvaza.lib.mine.mine.viewholder.MineItemGridViewHolder;

import java.util.ArrayList;

public class MineGridAdapter extends MageAdapterForFragment<MineItemBean> {

    private ArrayList<MineItemBean> items = new ArrayList<>();

    public MineGridAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // fragment is the field inherited from MageAdapterForFragment; each holder receives it
        // along with the inflated grid layout.
        return new MineItemGridViewHolder(fragment, inflate(parent, MineItemGridViewHolder.LAYOUT_ID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MineItemGridViewHolder) holder).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void setItems(final ArrayList<MineItemBean> arrayList) {
        // An empty list leaves the current items in place, and a non-empty one replaces them. No
        // notify call is made here, so refreshing the view is left to the caller.
        if (arrayList.size() > 0) {
            items.clear();
        }
        items.addAll(arrayList);
    }
}
