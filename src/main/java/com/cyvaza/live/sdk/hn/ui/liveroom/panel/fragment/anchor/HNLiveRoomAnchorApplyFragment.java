/*
 * Tab for guest applications whose rows come from the shared ApplyDataStore singleton. The adapter
 * has two row styles: type 0 uses the apply item holder and type 1 the general panel item holder.
 * A refresh fetches nothing: it marks no more data, ends the refresh animation and re-renders from
 * the store, choosing the content or empty view by the store's size. The page type and ids are
 * read from the arguments in onCreate, with pageType defaulting to -1, and a MatchApplyListener is
 * then registered.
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

import com.cyvaza.live.sdk.base.ui.liveroom.store.ApplyDataStore;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.data.MatchListData;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.HNLiveMatchPanelBaseFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder.HNLiveMatchAnchorPaneApplylItemViewHolder;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder.LiveMatchPanelItemViewHolder;

import org.json.JSONObject;

public class HNLiveRoomAnchorApplyFragment extends HNLiveMatchPanelBaseFragment {

    /**
     * 交友嘉宾分页type key
     */
    public static final String MATCH_SUBPAGE_TYPE_KEY = "MATCH_SUBPAGE_TYPE";

    @Override
    public MatchListData getListData() {
        // This tab has no MatchListData, so it returns null and its rows come from ApplyDataStore.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Types 0 and 1 map to different holders, so each item in the store decides which layout
        // it gets through its view type.
        return AdapterBuilder

                // Fragment
                .from(this, new MatchApplyBinder(this))

                // 样式0
                .addViewHolder(0, HNLiveMatchAnchorPaneApplylItemViewHolder.class)
                // 样式1
                .addViewHolder(1, LiveMatchPanelItemViewHolder.class)

                // 添加数据
                .setData(ApplyDataStore.getInstance())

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
        // The count comes from the same store the adapter shows, so an empty store leads
        // refreshContentState to show the empty view.
        return ApplyDataStore.getInstance().getDataList().size();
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
        // Load more is kept off, and after the refresh ends, refreshContentState notifies the
        // adapter and recomputes the page state from the store.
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

        // The listener is registered after the arguments are read, so pageType, anchorId and
        // roomId are already set when it is built.
        registerListener(new MatchApplyListener(this, this));
    }
}
