/*
 * Same row binding as the today hot list, but backed by the HotWeekCache singleton. Row count and
 * items both come from that cache. Each VoteHotListViewHolder reports vote results back through
 * onVoteItemChanged, using the position it received in onBindViewHolder.
 */
package com.cyvaza.vote.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.HotWeekCache;
import com.cyvaza.vote.viewholders.VoteHotListViewHolder;

public class VoteHotWeekAdapter extends MageAdapterForFragment<VoteCommenBean> implements VoteHotListViewHolder.VoteItemNotifier {
    public VoteHotWeekAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    @Override
    public void onVoteItemChanged(VoteCommenBean data, int position, boolean isVoteSuccess) {
        // Refreshes only the changed row, with the bean as the payload, and shows the success
        // toast only when isVoteSuccess is true. A failed vote still refreshes the row.
        notifyItemChanged(position, data);
        if (isVoteSuccess) {
            ToastUtils.showToast(fragment.getActivity().getString(R.string.jy_vote_suceess), true);
        }
    }

    @Override
    public int getItemCount() {
        if (HotWeekCache.getInstance().getDataList() == null || HotWeekCache.getInstance().getDataSize() == 0) {
            return 0;
        } else {
            return HotWeekCache.getInstance().getDataSize();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteHotListViewHolder holder1 = (VoteHotListViewHolder) holder;
        holder1.setData(HotWeekCache.getInstance().getItem(position));
        // Gives the holder this adapter and its current position. Both are set again on each bind,
        // so a recycled holder never reports an earlier row.
        holder1.setNotify(this, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, VoteHotListViewHolder.LAYOUT_ID);
        return new VoteHotListViewHolder(fragment, view);
    }
}
