/*
 * Guest tab whose rows come from the shared MatchDataStore singleton rather than a paged list of
 * its own. Refreshing fetches nothing: it marks the list as having no more data, ends the refresh
 * animation and re-renders from whatever the store holds. In onCreate the page type and ids are
 * read from the arguments, with pageType defaulting to -1, and a MatchRoomAnchorListener is then
 * registered.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.anchor;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.live.sdk.hn.ui.liveroom.store.MatchDataStore;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.data.MatchListData;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.HNLiveMatchPanelBaseFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder.HNLiveMatchAnchorPanelItemViewHolder;

import org.json.JSONObject;

public class HNLiveMatchRoomAnchorPageFragment extends HNLiveMatchPanelBaseFragment {

    /**
     * 交友嘉宾分页type key
     */
    public static final String MATCH_SUBPAGE_TYPE_KEY = "MATCH_SUBPAGE_TYPE";

    @Override
    public MatchListData getListData() {
        // Returns null because this tab has no MatchListData; the adapter is bound straight to
        // MatchDataStore in createAdapter.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // All rows use view type 0, and the data comes from the store singleton, so other writers
        // to the store change what this list shows.
        return AdapterBuilder

                // Fragment
                .from(this, new MatchRoomAnchorBinder(this))

                // 样式0
                .addViewHolder(0, HNLiveMatchAnchorPanelItemViewHolder.class)

                // 添加数据
                .setData(MatchDataStore.getInstance())

                // 生成Adapter
                .build();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onRetry() {
    }

    @Override
    protected int getDataCount() {
        // The count is read from the singleton store, which is the same data the adapter shows, so
        // the empty-or-content choice matches the list.
        return MatchDataStore.getInstance().getDataList().size();
    }

    @Override
    public void onLayoutAttached(FrameLayout footerFrameLayout) {
        super.onLayoutAttached(footerFrameLayout);
    }

    @Override
    public void onDataParsed(JSONObject response) {
    }

    @Override
    public View createLoadingView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public void onFooterAttached(FrameLayout frameLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    protected void requestData(boolean isFromRefresh) {
        // There is no paging here. Marking no more data keeps load more idle, then
        // refreshContentState notifies the adapter and picks the error or content view from the
        // store's size.
        setNoMoreData(true);

        finishRefresh();
        refreshContentState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // 查看页面类型
            pageType = getArguments().getInt(MATCH_SUBPAGE_TYPE_KEY, -1);
            anchorId = getArguments().getString("PANEL_ANCHOR_ID", "");
            roomId = getArguments().getString("PANEL_ROOM_ID", "");
        }

        registerListener(new MatchRoomAnchorListener(this, this));
    }
}
