/*
 * Binds a fragment's list of DynamicCommentBean items to DetailCommentItemViewHolder rows, one row
 * per comment, all using one view type with no header or footer.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.viewholder.detail.DetailCommentItemViewHolder;

import java.util.ArrayList;

/**
 * 动态详情-评论列表的适配器
 */
public class DetailCommentAdapter extends MageAdapterForFragment<DynamicCommentBean>
{

    public DetailCommentAdapter(@NonNull Fragment fragment, @NonNull ArrayList<DynamicCommentBean> mLists)
    {
        super(fragment, mLists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each holder gets the owning fragment as well as its view, and is filled later in
        // onBindViewHolder.
        View mView = inflateView(parent, DetailCommentItemViewHolder.LAYOUT_ID);
        return new DetailCommentItemViewHolder(getFragment(), mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // getItem(position) passes the comment at this row.
        if (holder instanceof DetailCommentItemViewHolder)
            ((DetailCommentItemViewHolder) holder).setData(getItem(position));

    }

    @Override
    public int getItemCount()
    {
        // Equals the number of comments, so an empty list shows no rows.
        return getItemSize();
    }
}
