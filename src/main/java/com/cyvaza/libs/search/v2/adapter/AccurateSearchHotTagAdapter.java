/*
 * Feeds hot-search tags from a fragment into a RecyclerView, each row bound by
 * AccurateSearchHotTagItemViewHolder. With four or more tags, the list reports a near-endless
 * count and wraps positions back onto the data so that it loops.
 */
package com.cyvaza.libs.search.v2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.viewholder.AccurateSearchHotTagItemViewHolder;

/**
 * 热门搜索标签（数量不少于4个时无限滚动）
 */
public class AccurateSearchHotTagAdapter extends MageAdapterForFragment<SearchHighDimensionBean> {
    public AccurateSearchHotTagAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AccurateSearchHotTagItemViewHolder(getFragment(), inflateView(viewGroup, AccurateSearchHotTagItemViewHolder.LAYOUT_ID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Positions wrap only in looping mode: with 5 tags, position 7 binds tag 7 % 5 = 2. Below
        // four tags, positions map one to one.
        if (getDataSize() >= 4) {
            ((AccurateSearchHotTagItemViewHolder) viewHolder).setData(getItem(i % getDataSize()));
        } else {
            ((AccurateSearchHotTagItemViewHolder) viewHolder).setData(getItem(i));
        }
    }

    // 数量不少于4个时返回一个无限大，循环展示
    @Override
    public int getItemCount() {
        return getDataSize() >= 4 ? Integer.MAX_VALUE : getDataSize();
    }
}
