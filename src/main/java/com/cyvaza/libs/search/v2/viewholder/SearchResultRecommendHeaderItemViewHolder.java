/*
 * Holds a static header row of the search result list. It only inflates LAYOUT_ID, and its
 * findViews and loadData do nothing, so the layout shows exactly as inflated without reading the
 * SearchResultBean.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

public class SearchResultRecommendHeaderItemViewHolder extends MageViewHolderForFragment<SearchResultBaseV2Fragment, SearchResultBean>  {

    public static final int LAYOUT_ID = R.layout.lib_search_v2_result_recommend_data_header_layout;

    public SearchResultRecommendHeaderItemViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void loadData() {
    }

}
