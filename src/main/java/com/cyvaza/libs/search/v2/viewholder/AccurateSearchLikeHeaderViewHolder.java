/*
 * Header row for the guess-you-like section of the accurate search page. It supplies only its
 * layout id, and both binding hooks are empty, so the row shows exactly what the layout defines
 * and ignores its bean.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;

/**
 * 精准搜索的猜你喜欢（头部）的viewholder
 */
public class AccurateSearchLikeHeaderViewHolder extends MageViewHolderForFragment<Fragment, SearchResultBean> {

    public static final int  LAYOUT_ID = R.layout.lib_accurate_search_like_header;

    public AccurateSearchLikeHeaderViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void findViews() {

    }
}
