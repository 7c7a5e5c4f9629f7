/*
 * Shows a fixed empty-state row whose content comes entirely from its layout; findViews and
 * loadData do nothing, so the RecommendItem bound to it is never read.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.HNLiveBlindListFragment;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;

public class HNLiveRecreationEmptyViewHolder extends MageViewHolderForFragment<HNLiveBlindListFragment, RecommendItem> {

    /**
     * Layout that supplies everything this row displays.
     */
    public static final int LAYOUT_ID = R.layout.live_hn_recreation_empty_item;

    /**
     * 视图顶层构造函数
     *
     * @param mageFragment 负责托管这个viewHolder的fragment
     * @param itemView     viewHolder最外层的view
     */
    public HNLiveRecreationEmptyViewHolder(@NonNull Fragment mageFragment, @NonNull View itemView) {
        super(mageFragment, itemView);
    }

    /**
     * No views are looked up because nothing on this row changes with the data.
     */
    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

    }
}
