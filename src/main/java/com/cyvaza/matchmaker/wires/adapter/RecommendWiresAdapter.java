/*
 * Binds recommended candidates to RecommendWiresViewHolder rows. Both the item count and each item
 * are read from the WiresListManager singleton, not from data held by this adapter. Callers
 * therefore change that singleton and then notify the adapter.
 */
package com.cyvaza.matchmaker.wires.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.matchmaker.wires.cache.WiresListManager;
import com.cyvaza.matchmaker.wires.viewholder.RecommendWiresViewHolder;

public class RecommendWiresAdapter extends MageAdapterForFragment<WireData> {
    public RecommendWiresAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every position uses the same row layout, so the view type argument is unused.
        View view = inflateView(viewGroup, RecommendWiresViewHolder.LAYOUT_ID);
        return new RecommendWiresViewHolder(fragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders of any other type are skipped, not bound.
        if (!(viewHolder instanceof RecommendWiresViewHolder)) {
            return;
        }
        RecommendWiresViewHolder holder = (RecommendWiresViewHolder) viewHolder;
        // The position indexes the shared list directly. It stays in range only while getItemCount
        // and the list agree.
        holder.setData(WiresListManager.getInstance().get(i));
    }

    @Override
    public int getItemCount() {
        // Reads the size from the shared list on every call, so it reflects the latest clear or
        // addAll.
        return WiresListManager.getInstance().getSize();
    }
}
