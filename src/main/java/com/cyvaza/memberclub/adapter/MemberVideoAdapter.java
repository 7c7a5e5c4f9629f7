/*
 * Backs the member-video RecyclerView with the MemberVideoDataManager singleton. The item count
 * and each bound item are read from the manager at call time rather than from an adapter-owned
 * list, so the manager's contents must match what the list was last notified of. All rows share
 * one type, inflated from MemberVideoViewHolder's layout.
 */
package com.cyvaza.memberclub.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.memberclub.data.MemberVideoDataManager;
import com.cyvaza.memberclub.bean.MemberVideoBean;
import com.cyvaza.memberclub.viewholder.MemberVideoViewHolder;

public class MemberVideoAdapter extends MageAdapterForActivity<MemberVideoBean>
{

    public MemberVideoAdapter(@NonNull Activity activity)
    {
        super(activity);
    }

    @Override
    public int getItemCount()
    {
        return MemberVideoDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof MemberVideoViewHolder)
        {
            MemberVideoViewHolder viewHolder = (MemberVideoViewHolder) holder;
            // Rows of any other holder type are left untouched; the position must be a valid index
            // into the manager at bind time.
            viewHolder.setData(MemberVideoDataManager.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = inflateView(parent, MemberVideoViewHolder.LAYOUT_ID);
        return new MemberVideoViewHolder(activity, inflate);
    }
}
