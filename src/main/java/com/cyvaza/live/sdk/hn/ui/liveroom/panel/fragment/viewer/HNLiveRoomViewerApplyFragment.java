/*
 * Shows the viewers who have applied, as a list in a match panel, read from the shared
 * ViewerSubscriberManager singleton rather than loaded from the network. onCreate reads the page
 * type, anchor id and room id from the arguments, subscribes to the subscriber-change broadcast
 * and installs the panel listener. The adapter reads its items from the same manager whose list
 * size getDataCount reports, so the count and the rows come from one source. Load requests end at
 * once as "no more data", and each change broadcast refreshes the content state.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.viewer;

import android.content.Intent;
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

import com.cyvaza.live.sdk.base.ui.liveroom.manager.ViewerSubscriberManager;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.data.MatchListData;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.HNLiveMatchPanelBaseFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder.HNLiveMatchViewerPaneRoomlItemViewHolder;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder.LiveMatchPanelItemViewHolder;

import org.json.JSONObject;

public class HNLiveRoomViewerApplyFragment extends HNLiveMatchPanelBaseFragment {

    /**
     * Argument key for the int sub-page type read in onCreate; when it is missing, pageType
     * becomes -1.
     */
    public static final String SUBPAGE_TYPE_KEY = "MATCH_SUBPAGE_TYPE";

    /**
     * Counts the manager's current subscriber list, the same object the adapter uses as its data
     * source, so this always matches the rows shown.
     */
    @Override
    protected int getDataCount() {
        return ViewerSubscriberManager.getInstance().getSubscribers().size();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registered here so onReceiveBroadcast receives the subscriber-change action, which it
        // compares against this exact string.
        registerBroadcastActions(new String[]{"jy.live.sdk.room.viewer.subscriber.change"});
        // With no arguments, pageType, anchorId and roomId keep whatever values the base class
        // gave them; missing ids become empty strings.
        if (getArguments() != null) {
            pageType = getArguments().getInt(SUBPAGE_TYPE_KEY, -1);
            anchorId = getArguments().getString("PANEL_ANCHOR_ID", "");
            roomId = getArguments().getString("PANEL_ROOM_ID", "");
        }

        setPanelListener(new ViewerApplyListener(this, this));
    }

    /**
     * Fetches nothing, because the list already lives in ViewerSubscriberManager; it only ends
     * paging, stops the load indicator and re-evaluates the empty or content state, whether or not
     * isMore is set.
     */
    @Override
    protected void requestData(boolean isMore) {

        setNoMoreData(true);

        finishLoad();

        refreshContentState();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // The resolver chooses view type 0 or 1 for each item; type 0 uses the room item holder
        // and type 1 the generic match item holder.
        RecyclerView.Adapter adapter = AdapterBuilder.create(this, new ViewerApplyItemTypeResolver(this))
                .registerViewHolder(0, HNLiveMatchViewerPaneRoomlItemViewHolder.class)
                .registerViewHolder(1, LiveMatchPanelItemViewHolder.class)
                .setDataSource(ViewerSubscriberManager.getInstance())
                .build();

        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void initHeaderLayout(FrameLayout layout) {
        ;
    }

    @Override
    public void initFooterLayout(FrameLayout layout) {
        super.initFooterLayout(layout);
    }

    /**
     * Calls the base handling first, then redraws only for the subscriber-change action, which
     * keeps the list in step with manager updates made elsewhere.
     */
    @Override
    public void onReceiveBroadcast(String eventName, Intent intent) {
        super.onReceiveBroadcast(eventName, intent);
        if (intent != null && intent.getAction().equals("jy.live.sdk.room.viewer.subscriber.change")) {
            refreshContentState();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Load-more goes through requestData, which reports no more data at once, so the footer never
     * waits on a request.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public View createErrorView(PageStatusLayout statusLayout) {
        return null;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDataResult(JSONObject data) {

    }

    @Override
    public MatchListData createMatchListData() {
        return null;
    }

}
