/*
 * Feeds a RecyclerView from the shared BeautyDataManager singleton instead of a list of its own.
 * The count and each item are read from the manager on every call, so the manager must hold what
 * the RecyclerView was last told about. Every row uses one view type, inflated from
 * BeautyViewHolder's layout and filled through setData.
 */
package com.cyvaza.memberclub.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.memberclub.data.BeautyDataManager;
import com.cyvaza.memberclub.bean.BeautyItemBean;
import com.cyvaza.memberclub.viewholder.BeautyViewHolder;

public class BeautyListAdapter extends MageAdapterForActivity<BeautyItemBean>
{


    public BeautyListAdapter(@NonNull Activity activity)
    {
        super(activity);
    }

    @Override
    public int getItemCount()
    {
        return BeautyDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof BeautyViewHolder)
        {
            BeautyViewHolder viewHolder = (BeautyViewHolder) holder;
            // The adapter position indexes the manager directly, so it must be below the manager's
            // count when the row is bound.
            viewHolder.setData(BeautyDataManager.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = inflateView(parent, BeautyViewHolder.LAYOUT_ID);
        return new BeautyViewHolder(activity, inflate);
    }
}
