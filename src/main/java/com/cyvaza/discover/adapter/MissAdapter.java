/*
 * Adapts the MissDataManager singleton to a single-type list, inflating a MissItemViewholder for
 * each row and binding it with the item at that position.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.discover.data.MissDataManager;
import com.cyvaza.discover.bean.MissBean;
import com.cyvaza.discover.viewholder.MissItemViewholder;

public class MissAdapter extends MageAdapterForActivity<MissBean> {


    public MissAdapter(@NonNull Activity activity) {
        super(activity);
    }



    @Override
    public int getItemCount() {
        // A null list gives a count of 0.
        if (MissDataManager.getInstance().getList() == null)
            return 0;
        else
            return MissDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MissItemViewholder)
            ((MissItemViewholder) holder).setData(MissDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored.
        View holderView = inflate(parent, MissItemViewholder.LAYOUT_ID);

        return new MissItemViewholder(activity, holderView);
    }
}
