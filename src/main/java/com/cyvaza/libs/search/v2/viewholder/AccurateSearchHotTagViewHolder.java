/*
 * Hosts the horizontally scrolling hot-tag row. findViews builds the adapter and a horizontal
 * LinearLayoutManager and starts a RecyclerAutoScroller. loadData passes the bean's hot tags to
 * the adapter, or collapses the whole item when there are none. The scroller is created only when
 * the fragment has an activity, which is cast to MageActivity, and loadData calls resume on it
 * every time.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.debug.Logger;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.adapter.AccurateSearchHotTagAdapter;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.utils.RecyclerAutoScroller;

/**
 * 精准搜索的热门标签的viewholder
 */
public class AccurateSearchHotTagViewHolder extends MageViewHolderForFragment<Fragment, SearchResultBean> {

    public static int LAYOUT_ID = R.layout.lib_accurate_hot_tag;
    private TextView hotTagTitle;
    private RecyclerView tagRecyclerview;
    private AccurateSearchHotTagAdapter tagAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerAutoScroller recyclerAutomaticScroll;

    public AccurateSearchHotTagViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        Logger.log("loadData", "AccurateSearchHotTagViewHolder");
        // With a non-empty list, the adapter is attached and refilled on each bind, and both the
        // title and the item are made visible again.
        if (getData().getHotTags() != null && getData().getHotTags().size() > 0) {
            tagRecyclerview.setAdapter(tagAdapter);
            tagAdapter.setData(getData().getHotTags());
            hotTagTitle.setVisibility(View.VISIBLE);
            setItemViewVisibility(true);
        } else {
            // A null or empty list hides the title and collapses the whole item.
            hotTagTitle.setVisibility(View.GONE);
            setItemViewVisibility(false);
        }
        // The scroller is resumed on every bind, even when the row has just been collapsed.
        recyclerAutomaticScroll.resume();

    }


    @Override
    public void findViews() {
        hotTagTitle = findViewById(R.id.search_hot_tag_title);
        tagRecyclerview = findViewById(R.id.search_hot_tag_recycler);
        tagAdapter = new AccurateSearchHotTagAdapter(getFragment());
        layoutManager = new LinearLayoutManager(getFragment().getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerview.setLayoutManager(layoutManager);
        if (getFragment().getActivity() != null) {
            // The scroll is scheduled once, when the views are looked up. Later binds only resume
            // it.
            recyclerAutomaticScroll = new RecyclerAutoScroller((MageActivity) getFragment().getActivity(), tagRecyclerview);
            recyclerAutomaticScroll.scheduleScroll();
        }
    }

    /**
     * Sets visibility and size together, so a hidden row collapses to 0×0. Showing it restores
     * MATCH_PARENT width and WRAP_CONTENT height, which matters when a reused holder was collapsed
     * earlier.
     */
    public void setItemViewVisibility(boolean visibility) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }

}
