/*
 * A list of donors for a released request, read from the first entry of SeekRewardDonorManager
 * each time the list asks for it. An empty donor list still produces one row, which uses an
 * empty-state holder as a placeholder. Otherwise there is one donor row per donor at the same
 * index. Only donor holders receive data.
 */
package com.cyvaza.adventure.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.adventure.manager.SeekRewardDonorManager;
import com.cyvaza.adventure.viewholder.ReleasedSeekRewardDonorEmptyViewHolder;
import com.cyvaza.adventure.viewholder.ReleasedSeekRewardDonorViewHolder;

/**
 * desc   : 已发布的求助详情 支援者列表 Adapter
 */
public class ReleasedSeekRewardDetailDonorAdapter extends MageAdapterForActivity {

    private static final int VIEW_TYPE_EMPTY = 1;
    private static final int VIEW_TYPE_DONOR = 2;

    public ReleasedSeekRewardDetailDonorAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Example: 0 donors gives one placeholder row, and 2 donors give two donor rows.
        int count = SeekRewardDonorManager.getInstance().get(0).getDonorList().size();
        if (count == 0) {
            return 1;//没数据的时候显示占位图，所以最小要一个item
        } else {
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder type applies only when the list is empty, and then position 0 is the
        // only row.
        if (position == 0 && SeekRewardDonorManager.getInstance().get(0).getDonorList().size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_DONOR;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The placeholder holder gets no data, so only donor rows are bound, and each position
        // maps straight to a donor index.
        if (viewHolder instanceof ReleasedSeekRewardDonorViewHolder) {
            ((ReleasedSeekRewardDonorViewHolder)viewHolder).setData(SeekRewardDonorManager.getInstance().get(0).getDonorList().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY)
        {
            View itemView = inflateView(parent,ReleasedSeekRewardDonorEmptyViewHolder.LAYOUT_ID);
            return new ReleasedSeekRewardDonorEmptyViewHolder(activity, itemView);
        } else if (viewType == VIEW_TYPE_DONOR) {
            View itemView = inflateView(parent, ReleasedSeekRewardDonorViewHolder.LAYOUT_ID);
            return new ReleasedSeekRewardDonorViewHolder(activity, itemView);
        }
        return null;
    }
}
