/*
 * Hosts the horizontal strip of channel cards inside the live list. findViews creates a horizontal
 * LinearLayoutManager, a spacing decoration and a LiveListChannelAdapter once, and keeps the
 * RecyclerView's LinearLayout params. loadData then gives the adapter a fresh list of the item's
 * channels, refreshes it, and sets the strip's margins from the channel count.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import syvelio.framework.view.decoration.SpaceItemDecoration;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.adapter.LiveListChannelAdapter;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveListItem;

import java.util.ArrayList;

public class LiveListChannelViewHolder extends MageViewHolderForFragment<Fragment, LiveListItem> {

    /**
     * 列表数据项目视图布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_channel;

    private RecyclerView recyclerView;
    private LiveListChannelAdapter adapter;
    private LinearLayout.LayoutParams params;

    /**
     * 实例化一个新的列表项目视图
     */
    public LiveListChannelViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // A new ArrayList is passed, so the adapter and the item never share one list object.
        adapter.setData(new ArrayList<>(getData().getChannelList()));
        adapter.notifyDataSetChanged();
        // With more than three channels the strip keeps only a 10dp left margin, so it runs to the
        // right edge. With three or fewer it gets 10dp on both sides. The same threshold picks the
        // card width in LiveListChannelItemViewHolder.
        if (getData().getChannelList().size() > 3) {
            params.setMargins(DensityUtil.dp2px(getFragment().getContext(), 10), 0, 0, 0);
        } else {
            params.setMargins(DensityUtil.dp2px(getFragment().getContext(), 10), 0, DensityUtil.dp2px(getFragment().getContext(), 10), 0);
        }
    }

    @Override
    public void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getFragment().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtil.dp2px(getFragment().getContext(), 2)));
        adapter = new LiveListChannelAdapter(getFragment());
        recyclerView.setAdapter(adapter);
        params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
    }
}
