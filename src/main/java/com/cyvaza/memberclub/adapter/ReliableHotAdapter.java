/*
 * Serves the reliable-hot RecyclerView straight from the ReliableHotDataManager singleton. The
 * count and each item come from the manager whenever the RecyclerView asks, with no local copy, so
 * changes there must be reported to the list. Every row is a single type, inflated from
 * ReliableHotViewHolder's layout and filled by setData.
 */
package com.cyvaza.memberclub.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.memberclub.data.ReliableHotDataManager;
import com.cyvaza.memberclub.bean.ReliableHotBean;
import com.cyvaza.memberclub.viewholder.ReliableHotViewHolder;

public class ReliableHotAdapter extends MageAdapterForActivity<ReliableHotBean>
{

    public ReliableHotAdapter(@NonNull Activity activity)
    {
        super(activity);
    }

    @Override
    public int getItemCount()
    {
        return ReliableHotDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ReliableHotViewHolder)
        {
            ReliableHotViewHolder viewHolder = (ReliableHotViewHolder) holder;
            // The position is used as the manager's index as is, so it must be below the manager's
            // count at bind time.
            viewHolder.setData(ReliableHotDataManager.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = inflateView(parent, ReliableHotViewHolder.LAYOUT_ID);
        return new ReliableHotViewHolder(activity, inflate);
    }
}
