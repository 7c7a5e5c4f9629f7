/*
 * Adapts the region rows to a RecyclerView, with header rows for TYPE_LETTER beans and name rows
 * for every other type, and finds where a letter's header sits. It holds the caller's list by
 * reference, so it shows what the activity built in that list.
 */
package com.cyvaza.lib.mine.charm.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.mine.charm.bean.SelectLocationBean;
import com.cyvaza.lib.mine.charm.viewholder.LocationNameViewholder;
import com.cyvaza.lib.mine.charm.viewholder.LocationTitleViewholder;

import java.util.ArrayList;

/**
 * @ClassName: SelectLocationAdapter
 * @Description: 地区选择列表的适配器
 */
public class SelectLocationAdapter extends MageAdapterForActivity<SelectLocationBean> {
    /**
     * This is the activity's locationBeans object itself, not a separate list.
     */
    private ArrayList<SelectLocationBean> items;

    // 列表项的viewType
    private int titleType = 0;
    private int nameType = 1;

    /**
     * items is also kept here, so this class can index rows directly.
     */
    public SelectLocationAdapter(@NonNull Activity context, @NonNull ArrayList<SelectLocationBean> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than titleType gets a name row.
        if (viewType == titleType) {
            View titleView = inflateView(parent, LocationTitleViewholder.LAYOUT_ID);
            return new LocationTitleViewholder(activity, titleView);
        } else {
            View bubbleView = inflateView(parent, LocationNameViewholder.LAYOUT_ID);
            return new LocationNameViewholder(activity, bubbleView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, which matches the view type that onCreateViewHolder
        // picked.
        if (holder instanceof LocationTitleViewholder) {
            LocationTitleViewholder locationTitleViewholder = (LocationTitleViewholder) holder;
            locationTitleViewholder.setData(items.get(position));
        }
        if (holder instanceof LocationNameViewholder) {
            LocationNameViewholder locationNameViewholder = (LocationNameViewholder) holder;
            locationNameViewholder.setData(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_LETTER maps to titleType (0); every other type maps to nameType (1).
        if (items.get(position).type == SelectLocationBean.TYPE_LETTER) {
            return titleType;
        } else {
            return nameType;
        }
    }

    /**
     * 根据首个字母查找对应的位置
     *
     * @param letter A-Z的字母
     * @return 对应的位置
     */
    public int findPositionByLetter(String letter) {
        // Returns the first header whose letter matches, or -1; name rows are skipped because
        // their type is TYPE_NAME.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).type == SelectLocationBean.TYPE_LETTER && items.get(i).letter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }
}
