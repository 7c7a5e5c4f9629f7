/*
 * Lays out a post's detail page as at most two rows: a header at position 0, then one row that is
 * either the comment block or an empty placeholder. getItemViewType picks the second row's kind
 * from whether the comment list is empty. Every holder is bound to the whole DynamicDataBean
 * rather than to a per-position item. setDynamicData stores the post and makes its comments the
 * base data list, and the row count depends on it having been called.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.viewholder.detail.DetailCommentViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.detail.DetailEmptyViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.detail.DetailHeaderViewHolder;

/**
 * 动态详情-总适配器
 */
public class DynamicDetailAdapter extends MageAdapterForFragment<DynamicCommentBean>
{
    /**
     * Used both as view types and, for TYPE_HEADER, compared with the position, so the value 0 is
     * what makes the first row the header.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_EMPTY = 2;
    public final static int TYPE_COMMENT = 1;

    private DynamicDataBean dynamicData;

    /**
     * The argument must not be null, because its comments are read straight away; getItemSize then
     * counts those comments.
     */
    public void setDynamicData(DynamicDataBean dynamicData)
    {
        this.dynamicData = dynamicData;
        setDataList(dynamicData.comments);
    }

    public DynamicDetailAdapter(@NonNull Fragment fragment)
    {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_HEADER)
        {
            View mView = inflateView(parent, DetailHeaderViewHolder.LAYOUT_ID);
            return new DetailHeaderViewHolder(getFragment(), mView);
        }
        else if (viewType == TYPE_EMPTY)
        {
            View mView = inflateView(parent, DetailEmptyViewHolder.LAYOUT_ID);
            return new DetailEmptyViewHolder(getFragment(), mView);
        }
        View mView = inflateView(parent, DetailCommentViewHolder.LAYOUT_ID);
        return new DetailCommentViewHolder(getFragment(), mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // These checks are not chained with else, so each matching branch runs.
        if (holder instanceof DetailHeaderViewHolder)
        {
            ((DetailHeaderViewHolder) holder).setData(dynamicData);
        }
        if (holder instanceof DetailEmptyViewHolder)
        {
            ((DetailEmptyViewHolder) holder).setData(dynamicData);
        }
        if (holder instanceof DetailCommentViewHolder)
        {
            ((DetailCommentViewHolder) holder).setData(dynamicData);
        }
    }

    @Override
    public int getItemCount()
    {
        // The count is 2 once a post is set, whatever the number of comments, and 1 (the header
        // only) before that.
        if (dynamicData != null)
        {
            if (getItemSize() > 0)
            {
            }
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == TYPE_HEADER)
        {
            return TYPE_HEADER;
        }
        else
        {
            // For example, a post with 3 comments gives header plus comment block, and a post with
            // none gives header plus placeholder.
            if (getItemSize() > 0)
                return TYPE_COMMENT;
            else
                return TYPE_EMPTY;
        }

    }
}
