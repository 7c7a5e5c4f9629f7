/*
 * Supplies an endlessly scrolling strip for the search-result fragment, where each row shows two
 * consecutive SearchHighDimensionBean entries. setDataList stores the list, rows are created with
 * SearchHotTagItemHolder, and bindItemPair maps each row position onto a pair of entries, wrapping
 * past the end.
 */
package com.cyvaza.libs.search.v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.viewholder.SearchHotTagItemHolder;

import java.util.ArrayList;

/**
 * 每个item填充两条数据、无限循环的Adapter
 */
public class SearchResultAutoRecyclerAdapter extends RecyclerView.Adapter {

    private final SearchResultBaseV2Fragment fragment;

    /**
     * Fixed at 2, matching the two entries that bindItems takes.
     */
    private final int itemsPerRow = 2;

    private ArrayList<SearchHighDimensionBean> dataList;

    public SearchResultAutoRecyclerAdapter(@NonNull SearchResultBaseV2Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemPair((SearchHotTagItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count never depends on the data, so rows exist even before setDataList is called.
        return Integer.MAX_VALUE;
    }

    @NonNull
    public SearchHotTagItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.lib_search_v2_auto_recycler_item_layout_bak, parent, false);
        return new SearchHotTagItemHolder(fragment, view);
    }

    public void bindItemPair(@NonNull SearchHotTagItemHolder itemHolder, int position) {
        // With no data, the row is left unbound.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Row p starts at entry 2p modulo the size: with 5 entries, row 2 starts at 4 and its
        // second entry wraps to 0. With one entry, both slots show it.
        int index = (position * itemsPerRow) % dataList.size();
        SearchHighDimensionBean entity1 = dataList.get(index);
        index++;
        if (index >= dataList.size()) {
            index = 0;
        }
        SearchHighDimensionBean entity2 = dataList.get(index);
        itemHolder.bindItems(entity1, entity2);
    }

    public void setDataList(ArrayList<SearchHighDimensionBean> dataList) {
        this.dataList = dataList;
    }
}
