/*
 * Shows one thumbnail row per media element in a list that this class keeps itself. setData is
 * overridden to only replace that reference, and both the row count and the binding read mediaList
 * rather than base class data.
 */
package com.cyvaza.lib.square.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.dynamic.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.ReleaseThumbImageViewHolder;

import java.util.ArrayList;

/**
 * 用于图像列表的适配器
 */
public class ReleaseImageThumbAdapter extends MageAdapterForActivity<ReleaseMediaElement> {


    public ReleaseImageThumbAdapter(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Starts empty so that getItemCount returns 0 before setData is called.
     */
    private ArrayList<ReleaseMediaElement> mediaList = new ArrayList<>();

    @Override
    public void setData(ArrayList<ReleaseMediaElement> list) {
        // Only the reference is stored and no change notification is issued here, so the caller
        // decides when rows are redrawn; a null list would make getItemCount throw.
        mediaList = list;
    }

    /**
     * 创建ViewHolder的实例，返回子类ViewHolder的实例。
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflateView(parent, ReleaseThumbImageViewHolder.LAYOUT_ID);

        // Unlike the fragment-based adapters, the holder gets the activity field directly.
        return new ReleaseThumbImageViewHolder(activity, itemView);
    }


    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The element comes from mediaList, the same list that getItemCount measures, so every
        // bound position is in range.
        if (holder instanceof ReleaseThumbImageViewHolder) {
            ((ReleaseThumbImageViewHolder) holder).setData(mediaList.get(position));
        }

    }


    @Override
    public int getItemCount() {
        return mediaList.size();
    }
}
