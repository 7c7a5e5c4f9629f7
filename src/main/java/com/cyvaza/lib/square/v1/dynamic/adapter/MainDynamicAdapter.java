/*
 * Shows the main feed, where each DynamicDataBean carries a viewType number that picks its row
 * layout. getItemViewType returns that number, onCreateViewHolder maps it to a holder class, and
 * onBindViewHolder passes the item at that position to whichever holder was created. Numbers 0 to
 * 9 and 11 each have their own holder. Any other number falls back to the plain-text holder, so an
 * unknown type still renders as text.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicAdvertBannerViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicAdvertImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicAdvertVideoViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicCSJAdvertViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicHeaderViewholder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicHotTopicViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLiveAVViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicVideoViewHolder;

import java.util.ArrayList;

/**
 * 主动态列表的适配器
 */
public class MainDynamicAdapter extends MageAdapterForFragment<DynamicDataBean>
{

    public MainDynamicAdapter(@NonNull Fragment fragment, @NonNull ArrayList<DynamicDataBean> mLists)
    {
        super(fragment, mLists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The mapping is not in numeric order: 7 is the banner ad, 5 the image ad, 6 the video ad,
        // 8 the live holder and 11 the CSJ ad.
        if (viewType == 0)
        {
            View mView = inflateView(parent, DynamicHeaderViewholder.LAYOUT_ID);
            return new DynamicHeaderViewholder(getFragment(), mView);
        }
        else if (viewType == 1)
        {
            View mView = inflateView(parent, DynamicTextViewHolder.LAYOUT_ID);
            return new DynamicTextViewHolder(getFragment(), mView);
        }
        else if (viewType == 2)
        {
            View mView = inflateView(parent, DynamicImageViewHolder.LAYOUT_ID);
            return new DynamicImageViewHolder(getFragment(), mView);
        }
        else if (viewType == 3)
        {
            View mView = inflateView(parent, DynamicVideoViewHolder.LAYOUT_ID);
            return new DynamicVideoViewHolder(getFragment(), mView);
        }
        else if (viewType == 4)
        {
            View mView = inflateView(parent, DynamicLinkViewHolder.LAYOUT_ID);
            return new DynamicLinkViewHolder(getFragment(), mView);
        }
        else if (viewType == 8)
        {
            View mView = inflateView(parent, DynamicLiveAVViewHolder.LAYOUT_ID);
            return new DynamicLiveAVViewHolder(getFragment(), mView);
        }
        else if (viewType == 7)
        {
            View mView = inflateView(parent, DynamicAdvertBannerViewHolder.LAYOUT_ID);
            return new DynamicAdvertBannerViewHolder(getFragment(), mView);
        }
        else if (viewType == 5)
        {
            View mView = inflateView(parent, DynamicAdvertImageViewHolder.LAYOUT_ID);
            return new DynamicAdvertImageViewHolder(getFragment(), mView);
        }
        else if (viewType == 6)
        {
            View mView = inflateView(parent, DynamicAdvertVideoViewHolder.LAYOUT_ID);
            return new DynamicAdvertVideoViewHolder(getFragment(), mView);
        }
        else if (viewType == 9)
        {
            View mView = inflateView(parent, DynamicHotTopicViewHolder.LAYOUT_ID);
            return new DynamicHotTopicViewHolder(getFragment(), mView);
        }
        else if (viewType == 11)
        {
            View mView = inflateView(parent, DynamicCSJAdvertViewHolder.LAYOUT_ID);
            return new DynamicCSJAdvertViewHolder(getFragment(), mView);
        }
        else
        {
            View mView = inflateView(parent, DynamicTextViewHolder.LAYOUT_ID);
            return new DynamicTextViewHolder(getFragment(), mView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The checks are not chained with else, so every branch whose instanceof test matches runs
        // for the same holder.
        if (holder instanceof DynamicHeaderViewholder)
            ((DynamicHeaderViewholder) holder).setData(getItem(position));

        if (holder instanceof DynamicTextViewHolder)
            ((DynamicTextViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicImageViewHolder)
            ((DynamicImageViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicVideoViewHolder)
            ((DynamicVideoViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicLinkViewHolder)
            ((DynamicLinkViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicLiveAVViewHolder)
            ((DynamicLiveAVViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicAdvertBannerViewHolder)
            ((DynamicAdvertBannerViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicAdvertImageViewHolder)
            ((DynamicAdvertImageViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicAdvertVideoViewHolder)
            ((DynamicAdvertVideoViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicHotTopicViewHolder)
            ((DynamicHotTopicViewHolder) holder).setData(getItem(position));

        if (holder instanceof DynamicCSJAdvertViewHolder)
            ((DynamicCSJAdvertViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount()
    {
        // One row per item, so an empty list shows no rows.
        return getItemSize();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The item at every position must be non-null and have a viewType set before the list is
        // shown, since it is read here for each row.
        return getItem(position).viewType;
    }
}
