/*
 * Shows a post's thumbnail images as a flat list of ThumbImageViewHolder rows, one per
 * DynamicImageBean, with a single view type. Each holder gets its own item at bind time and the
 * whole image list when it is created.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicImageBean;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.ThumbImageViewHolder;

import java.util.ArrayList;

/**
 * 动态缩略图列表的适配器
 */
public class DynamicThumbAdapter extends MageAdapterForFragment<DynamicImageBean>
{

    public DynamicThumbAdapter(@NonNull Fragment fragment, @NonNull ArrayList<DynamicImageBean> mLists)
    {
        super(fragment, mLists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View mView = inflateView(parent, ThumbImageViewHolder.LAYOUT_ID);
        // Passing the whole list lets a holder work with all of a post's images, not only the one
        // it shows.
        return new ThumbImageViewHolder(fragment, mView, getDataList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Reads straight from getDataList(), so position must be inside that list.
        if (holder instanceof ThumbImageViewHolder)
            ((ThumbImageViewHolder) holder).setData(getDataList().get(position));
    }

    @Override
    public int getItemCount()
    {
        return getItemSize();
    }
}
