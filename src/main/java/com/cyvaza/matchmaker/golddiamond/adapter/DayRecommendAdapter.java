/*
 * Binds daily recommendation rows in a RecyclerView. It reads both the row count and each item
 * from the shared RecommendDataManager, not from a list of its own. Whoever owns it must therefore
 * fill that manager and then notify this adapter.
 */
package com.cyvaza.matchmaker.golddiamond.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.matchmaker.golddiamond.data.RecommendDataManager;
import com.cyvaza.matchmaker.golddiamond.viewholder.DayRecommendViewHolder;
import com.cyvaza.matchmaker.wires.model.WireData;

/**
 * 每日推荐适配器
 *
 */

public class DayRecommendAdapter extends MageAdapterForFragment<WireData> {

    public DayRecommendAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return RecommendDataManager.getInstance().getSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof DayRecommendViewHolder) {
            DayRecommendViewHolder viewHolder = (DayRecommendViewHolder) holder;
            viewHolder.setData(RecommendDataManager.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row gets a DayRecommendViewHolder, built with the host
        // fragment and the inflated row layout.
        return new DayRecommendViewHolder(hostFragment, inflateItemView(parent, DayRecommendViewHolder.LAYOUT_ID));
    }

}
