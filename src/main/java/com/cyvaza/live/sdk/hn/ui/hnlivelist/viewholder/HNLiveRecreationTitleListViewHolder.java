/*
 * Binds a section-header row by showing the title of the item's header in a single TextView;
 * findViews must run before loadData fills it.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.HNLiveBlindListFragment;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;

public class HNLiveRecreationTitleListViewHolder extends MageViewHolderForFragment<HNLiveBlindListFragment, RecommendItem> {

    public static final int LAYOUT_ID = R.layout.live_hn_blind_head_type_list_item;

    /**
     * Filled in findViews and written in every loadData.
     */
    TextView tvHnLiveHeadType;

    /**
     * 视图顶层构造函数
     *
     * @param mageFragment 负责托管这个viewHolder的fragment
     * @param itemView     viewHolder最外层的view
     */
    public HNLiveRecreationTitleListViewHolder(@NonNull Fragment mageFragment, @NonNull View itemView) {
        super(mageFragment, itemView);
    }

    @Override
    public void findViews() {

        tvHnLiveHeadType = (TextView) findViewById(R.id.hn_live_head_type);

    }

    @Override
    public void loadData() {
        // Reads the title through getHeader, so the bound item must carry a header object.
        tvHnLiveHeadType.setText(getData().getHeader().getTitle());
    }
}
