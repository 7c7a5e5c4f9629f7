/*
 * A detail list for a released offer: one header row, then one row per response. Both the count
 * and the bound data come from the OfferRewardDetail at index 0 of AdventureConfig, so that entry
 * must exist whenever the list asks for items. Position 0 is the header, and position n binds
 * response n-1.
 */
package com.cyvaza.adventure.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.adventure.bean.OfferRewardDetail;
import com.cyvaza.adventure.manager.AdventureConfig;
import com.cyvaza.adventure.viewholder.ReleasedOfferRewardDetailHeaderViewHolder;
import com.cyvaza.adventure.viewholder.ReleasedOfferRewardResponseViewHolder;

/**
 * desc   : 已发布悬赏求助详情 Adapter
 */
public class ReleasedOfferRewardDetailResponseAdapter extends MageAdapterForActivity {
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_RESPONSE = 2;

    public ReleasedOfferRewardDetailResponseAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        OfferRewardDetail detail = AdventureConfig.getInstance().get(0);
        // With status -2 only the header row is shown, and the response list is not read.
        if (detail.getStatus() == -2) {
            return 1;
        }
        // Example: 3 responses give 4 rows, and position 2 binds response index 1.
        return detail.getResponseList().size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ReleasedOfferRewardDetailHeaderViewHolder) {
            ((ReleasedOfferRewardDetailHeaderViewHolder)viewHolder).setData(AdventureConfig.getInstance().get(0));
        } else {
            ((ReleasedOfferRewardResponseViewHolder)viewHolder).setData(AdventureConfig.getInstance().get(0).getResponseList().get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER)
        {
            View itemView = inflateView(parent, ReleasedOfferRewardDetailHeaderViewHolder.LAYOUT_ID);
            return new ReleasedOfferRewardDetailHeaderViewHolder(activity, itemView);
        } else if (viewType == VIEW_TYPE_RESPONSE) {
            View itemView = inflateView(parent, ReleasedOfferRewardResponseViewHolder.LAYOUT_ID);
            return new ReleasedOfferRewardResponseViewHolder(activity, itemView);
        }
        // No view is created for types other than the two defined here.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header. Every other position is treated as a response.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_RESPONSE;
    }
}
