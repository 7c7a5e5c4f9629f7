/*
 * Shows the empty-results page as a list row. Nothing in the layout depends on data, so findViews
 * and loadData are both empty and the row stays as inflated.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

public class SearchResultEmptyItemViewHolder extends MageViewHolderForFragment<SearchResultBaseV2Fragment, SearchResultBean>{

    public static final int LAYOUT_ID = R.layout.lib_search_v2_result_empty_page_layout;

    public SearchResultEmptyItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {


    }

}
