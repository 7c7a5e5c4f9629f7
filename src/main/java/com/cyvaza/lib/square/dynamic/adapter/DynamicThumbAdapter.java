/*
 * Shows one thumbnail row per image element held by the base class. Each holder is built with the
 * fragment and the list returned by a(), and binding hands a holder the element of a() at its
 * position.
 */
package com.cyvaza.lib.square.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.dynamic.bean.DynamicImageBean;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.ThumbImageViewHolder;

import java.util.ArrayList;

/**
 * 动态预览图片的适配器
 */
public class DynamicThumbAdapter extends MageAdapterForFragment<DynamicImageBean> {

    /**
     * 构造中传入列表数据
     */
    public DynamicThumbAdapter(@NonNull Fragment fragment, @NonNull ArrayList<DynamicImageBean> imageList) {
        super(fragment, imageList);
    }

    /**
     * 创建ViewHolder的实例，返回子类ViewHolder的实例。
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflateView(parent, ThumbImageViewHolder.LAYOUT_ID);
        // The holder receives the whole a() list as well as its own element, which is supplied
        // later in onBindViewHolder.
        return new ThumbImageViewHolder(fragment, itemView, a());
    }


    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The row count comes from getDataSize() but the element is read from a(), so a() must
        // hold at least that many elements or this get throws.
        if (holder instanceof ThumbImageViewHolder) {
            ((ThumbImageViewHolder) holder).setData(a().get(position));
        }

    }


    @Override
    public int getItemCount() {
        return getDataSize();
    }
}
