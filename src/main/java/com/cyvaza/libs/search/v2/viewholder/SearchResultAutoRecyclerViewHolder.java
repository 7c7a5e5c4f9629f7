/*
 * Shows a horizontal strip of items that scrolls by itself inside one search result row. findViews
 * builds the adapter and a horizontal LinearLayoutManager. It then creates a RecyclerAutoScroller
 * bound to the hosting activity and schedules scrolling. loadData fills the adapter from the
 * bean's auto-scroll items, attaches it and resumes the scroller, so it depends on findViews
 * having run first.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.adapter.SearchResultAutoRecyclerAdapter;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.RecyclerAutoScroller;

public class SearchResultAutoRecyclerViewHolder extends MageViewHolderForFragment<SearchResultBaseV2Fragment, SearchResultBean> {

    public static final int LAYOUT_ID = R.layout.lib_search_v2_auto_recycler_layout;

    private RecyclerView autoRecycler;

    private SearchResultAutoRecyclerAdapter adapter;

    private RecyclerAutoScroller recyclerAutomaticScroll;

    public SearchResultAutoRecyclerViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // Binding is skipped when the holder has no fragment or the fragment is no longer attached
        // to an activity.
        if (getFragment() == null )return;
        if (getFragment().getActivity() == null)return;

        // An empty list skips setDataList, so the adapter keeps whatever list it already holds; it
        // is still attached and refreshed below.
        if(getData().getAutoScrollItems().size() > 0)
            adapter.setDataList(getData().getAutoScrollItems());
        autoRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        recyclerAutomaticScroll.resume();

    }

    @Override
    public void findViews() {

        if (getFragment() == null || getFragment().getActivity() == null) return;

        autoRecycler = findViewById(R.id.lib_search_result_auto_recycler);
        adapter = new SearchResultAutoRecyclerAdapter(getFragment());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        autoRecycler.setLayoutManager(layoutManager);

        // 自动滚动列表
        recyclerAutomaticScroll = new RecyclerAutoScroller((MageActivity) getFragment().getActivity(), autoRecycler);
        // Scrolling is scheduled as soon as the views exist; loadData only resumes it after data
        // is bound.
        recyclerAutomaticScroll.scheduleScroll();

    }

}
