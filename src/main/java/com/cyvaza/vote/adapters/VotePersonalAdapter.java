/*
 * Lists the items in the PersonalCache singleton as VotePersonalViewHolder rows built from the
 * VoteListViewHolder layout. It implements VoteListViewHolder.ItemUpdateListener, so each row can
 * report a vote back through update to refresh itself.
 */
package com.cyvaza.vote.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.PersonalCache;
import com.cyvaza.vote.viewholders.VoteListViewHolder;
import com.cyvaza.vote.viewholders.VotePersonalViewHolder;

public class VotePersonalAdapter extends MageAdapterForActivity<VoteCommenBean> implements VoteListViewHolder.ItemUpdateListener {

    public VotePersonalAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void update(VoteCommenBean data,int position, boolean isVoteSuccess) {
        // Rebinds only the reported row, using the bean as the payload. The success toast is shown
        // only when isVoteSuccess is true.
        notifyItemChanged(position,data);

        if(isVoteSuccess){
            ToastUtils.showToast(activity.getString(R.string.jy_vote_suceess),true);

        }
    }

    @Override
    public int getItemCount() {
        Logger.d("zzz DataSize"+ PersonalCache.getInstance().getDataSize());

        // A null list is checked before its size, and both a null list and an empty one give zero
        // rows.
        if (PersonalCache.getInstance().getDataList() == null || PersonalCache.getInstance().getDataSize() == 0) {
            return 0;
        } else {
            return PersonalCache.getInstance().getDataSize();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VotePersonalViewHolder holder1 = (VotePersonalViewHolder) holder;
        holder1.setData(PersonalCache.getInstance().getItem(position));
        // The position is set again on each bind, because a recycled holder would otherwise report
        // a row it no longer shows.
        holder1.setNotify(this,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, VoteListViewHolder.LAYOUT_ID);
        return new VotePersonalViewHolder(activity, view);
    }
}
