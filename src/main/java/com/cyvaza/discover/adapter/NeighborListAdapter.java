/*
 * Adapts the NeighborDataManager singleton to a single-type list, inflating a
 * NeighborListViewholder for each row and binding it with the item at that position.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.discover.data.NeighborDataManager;
import com.cyvaza.discover.bean.NeighborBean;
import com.cyvaza.discover.viewholder.NeighborListViewholder;

/**
 * 单身爱邻列表
 */
public class NeighborListAdapter extends MageAdapterForActivity<NeighborBean> {


    public NeighborListAdapter(@NonNull Activity activity) {
        super(activity);
    }



    @Override
    public int getItemCount() {
        // A null list gives a count of 0, otherwise the manager's count is used.
        if (NeighborDataManager.getInstance().getList() == null)
            return 0;
        else
            return NeighborDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only a NeighborListViewholder is bound, and it gets the manager's item at the same
        // position.
        if (holder instanceof NeighborListViewholder)
            ((NeighborListViewholder) holder).setData(NeighborDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored.
        View holderView = inflate(parent, NeighborListViewholder.LAYOUT_ID);

        return new NeighborListViewholder(activity, holderView);
    }
}
