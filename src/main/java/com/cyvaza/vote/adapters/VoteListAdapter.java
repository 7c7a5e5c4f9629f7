/*
 * Shows the home vote list with a header row at position 0, followed by one row per item in the
 * VoteHomeDataManager singleton. The header views are collected in a single FrameLayout that is
 * created once and moved into each new header holder. Item rows pass vote results back through
 * update, which refreshes the row and may show a toast.
 */
package com.cyvaza.vote.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.VoteHomeDataManager;
import com.cyvaza.vote.viewholders.VoteHeaderViewHolder;
import com.cyvaza.vote.viewholders.VoteListViewHolder;

public class VoteListAdapter extends MageAdapterForActivity<VoteCommenBean> implements VoteListViewHolder.ItemUpdateListener {
    /**
     * Integer.MIN_VALUE is used only as a view type id, so it cannot collide with TYPE_ITEM.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_ITEM = 1;
    /**
     * Built in the constructor and kept for the adapter's lifetime, so headers added through
     * addHeaderView survive when the header holder is created again.
     */
    private FrameLayout headerLayout;

    public VoteListAdapter(@NonNull Activity activity) {
        super(activity);
        headerLayout = ((FrameLayout) LayoutInflater.from(activity).inflate(VoteHeaderViewHolder.LAYOUT_ID, null));
    }


    @Override
    public void update(VoteCommenBean data, int position, boolean isVoteSuccess) {
        // The bean is passed as the payload so only this row rebinds. The position is the adapter
        // position, which already includes the header.
        notifyItemChanged(position,data);

        if(isVoteSuccess){
           ToastUtils.showToast(activity.getString(R.string.jy_vote_suceess),true);

        }

    }


    @Override
    public int getItemCount() {
        Logger.d("zzz  VoteListCache- " + VoteHomeDataManager.getInstance().getDataSize());

        if (VoteHomeDataManager.getInstance().getDataList() == null || VoteHomeDataManager.getInstance().getDataSize() == 0) {
            return 0;
        } else {
            // The header counts as one row only when there are items. For example, three items
            // give four rows, and an empty cache gives none, so the header is hidden too.
            return 1 + VoteHomeDataManager.getInstance().getDataSize();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) == TYPE_HEADER) {
            //我是头布局
        } else {

            VoteListViewHolder holder1 = (VoteListViewHolder) holder;
            // Subtracts one for the header. For example, adapter position 2 shows cache item 1.
            holder1.setData(VoteHomeDataManager.getInstance().getItem(position - 1));
            holder1.setNotify(this,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout linearLayout = (FrameLayout) LayoutInflater.from(activity).inflate(VoteHeaderViewHolder.LAYOUT_ID, parent, false);
            // An Android View can have only one parent, so the shared header is detached from its
            // previous container before being added to this new one.
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            linearLayout.addView(headerLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new VoteHeaderViewHolder(activity, linearLayout);
        }

        View view = inflateView(parent, VoteListViewHolder.LAYOUT_ID);

        return new VoteListViewHolder(activity, view);
    }

    //添加头布局的方法
    public void addHeaderView(View header) {
        int matchParent = FrameLayout.LayoutParams.MATCH_PARENT;
        int wrapContent = FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(matchParent, wrapContent);
        headerLayout.addView(header, lp);
    }

    /**
     * 重写此方法返回一个布局类型标志
     *
     * @param position adapter存放数据的索引
     * @return 布局类型标志
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //位置为第一个的返回头布局类型标志
            return TYPE_HEADER;
        }

        //否则返回内容布局类型标志
        return TYPE_ITEM;
    }
}
