/*
 * Feeds the tag management list straight from the SearchTagManager singleton rather than from the
 * adapter's own item list. The count, each row's group and its view type all come from that
 * manager by position. Groups of type 0 (followed) get the header holder and all other types get
 * the normal holder; each holder is also given this adapter.
 */
package com.cyvaza.libs.search.v1.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.libs.search.v1.bean.SearchOptionBean;
import com.cyvaza.libs.search.v1.manager.SearchTagManager;
import com.cyvaza.libs.search.v1.viewholder.SearchTagGroupHeaderHolder;
import com.cyvaza.libs.search.v1.viewholder.SearchTagGroupNormalHolder;

/**
 * 标签管理页适配器：
 * 已关注标签分组使用头部样式，其余分组使用普通样式
 */
public class SearchTagGroupAdapter extends MageAdapterForActivity<SearchOptionBean> {


    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int headerViewType = 0;
    private final int normalViewType = 1;

    public SearchTagGroupAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == headerViewType) {
            View v = inflate(parent, SearchTagGroupHeaderHolder.LAYOUT_ID);
            return new SearchTagGroupHeaderHolder(activity, v, this);
        } else {
            View v = inflate(parent, SearchTagGroupNormalHolder.LAYOUT_ID);
            return new SearchTagGroupNormalHolder(activity, v, this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both branches bind the same SearchTagManager group at this position; which setData runs
        // depends only on the holder class chosen by getItemViewType.
        if (holder instanceof SearchTagGroupHeaderHolder) {
            SearchTagGroupHeaderHolder headerHolder = (SearchTagGroupHeaderHolder) holder;
            SearchOptionBean data = SearchTagManager.getInstance().get(position);
            headerHolder.setData(data);
        }

        if (holder instanceof SearchTagGroupNormalHolder) {
            SearchTagGroupNormalHolder normalHolder = (SearchTagGroupNormalHolder) holder;
            SearchOptionBean data = SearchTagManager.getInstance().get(position);
            normalHolder.setData(data);
        }
    }

    @Override
    public int getItemCount() {
        // Changes to SearchTagManager show only after the adapter is notified or replaced, as
        // onRetry on the tag page does.
        return SearchTagManager.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        SearchOptionBean data = SearchTagManager.getInstance().get(position);
        if (data.type == 0) {//已关注
            return headerViewType;
        } else {
            return normalViewType;
        }
    }
}
