/*
 * Feeds a module's gifts into a nested RecyclerView, one GiftGridViewholder per gift. Every item
 * uses the same layout, and binding hands the gift at that position to the holder.
 */
package com.cyvaza.lib.giftmall.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.lib.giftmall.mall.viewholder.GiftGridViewholder;

import java.util.ArrayList;

/**
 * 功能描述：礼物列表的适配器
 */
public class GiftGridAdapter extends MageAdapterForActivity<GiftBean> {
    public GiftGridAdapter(@NonNull Activity activity, @NonNull ArrayList<GiftBean> gifts) {
        super(activity, gifts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because all cells share GiftGridViewholder.LAYOUT_ID.
        View itemView = inflateView(viewGroup, GiftGridViewholder.LAYOUT_ID);
        return new GiftGridViewholder(activity, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates GiftGridViewholder.
        GiftGridViewholder item = (GiftGridViewholder) viewHolder;
        item.setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, so an empty list shows no cells.
        return dataList.size();
    }
}
