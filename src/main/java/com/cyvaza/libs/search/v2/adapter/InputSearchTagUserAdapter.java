/*
 * Shows the input box's exact-search user tags in a plain list owned by an activity: each row
 * inflates InputSearchTagUserViewHolder's layout and binds the AccurateTagBean at the same
 * position.
 */
package com.cyvaza.libs.search.v2.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.libs.search.v2.bean.AccurateTagBean;
import com.cyvaza.libs.search.v2.viewholder.InputSearchTagUserViewHolder;

/**
 *  输入框精确搜索的tag列表
 */
public class InputSearchTagUserAdapter extends MageAdapterForActivity<AccurateTagBean> {
    public InputSearchTagUserAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateView(parent, InputSearchTagUserViewHolder.LAYOUT_ID);
        // The holder gets the adapter's activity along with the inflated view.
        return new InputSearchTagUserViewHolder(activity, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InputSearchTagUserViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        // The row count equals the backing data size, with no wrapping or extra rows.
        return getDataSize();
    }
}
