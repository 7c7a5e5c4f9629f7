/*
 * Shows the relationship ranking as a paged list with pull-to-refresh and load-more on scroll. It
 * is built the same way as the charm list: an adapter backed by RankListData, a load-more footer,
 * and RelationshipPresenter, which is asked for pages and answers through onDataLoaded or
 * onLoadFailed. The cursor (page, last key, last time) is kept in dataModel, reset on refresh and
 * advanced after each response. Here, unlike the charm list, an empty last key from the server
 * also ends paging.
 */
package com.cyvaza.live.sdk.ui.ranklist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMore;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.ui.ranklist.model.RankListData;
import com.cyvaza.live.sdk.ui.ranklist.presenter.RelationshipPresenter;
import com.cyvaza.live.sdk.ui.ranklist.viewholder.RelationShipViewHolder;
import com.cyvaza.live.sdk.ui.util.LiveConfigUtil;

import java.util.List;

/**
 * 排行榜缘分榜
 */

public class JYLiveRelationshipListFragment extends MageFragment {
    private SmartRefreshLayout refreshLayout; // 刷新对象
    private PageStatusLayout statusLayout;    // 状态切换layout
    private RecyclerView recyclerView;
    private AdapterForFragment adapter;
    private LoadMoreWrapper loadMoreHelper;

    private RelationshipPresenter presenter;

    private RankListData dataModel;

    private boolean followChanged = false;

    private boolean initialized = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_ui_fragment_relationship_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saves the launching intent's order source under this fragment's key for later
        // LiveConfigUtil lookups.
        LiveConfigUtil.saveOrderSource(getActivity(), "JYLiveRelationshipListFragment", JumpParams.getString("orderSource", getActivity().getIntent()));

        dataModel = new RankListData();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fate_refresh);
        // The footer wrapper handles load-more, so the refresh layout's own load-more is off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the footer's "no more" and "failed" states before page 1 is fetched
                // again.
                loadMoreHelper.setNoMoreVisible(false);
                loadMoreHelper.setLoadFailed(false);
                requestData(true);
            }
        });
        statusLayout = (PageStatusLayout) view.findViewById(R.id.fate_status);
        recyclerView = (RecyclerView) view.findViewById(R.id.fate_recycler);
        recyclerView.setTag("refresh_target"); // 标记为刷新目标
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // A single view type 0, bound by RelationShipViewHolder for every row.
        adapter = new AdapterForFragment(this) {
            @Override
            public int getViewType(int pos) {
                return 0;
            }
        }.setDataSource(dataModel).registerViewHolder(0, RelationShipViewHolder.class).build();

        loadMoreHelper = LoadMore.with(adapter)
                .noMoreLayout(R.layout.live_ui_load_more_live_no_more)
                .showNoMore(true)
                .listener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreControl holder) {
                        requestData(false);
                    }
                }).into(recyclerView);
        // Stays off until onDataLoaded decides whether more pages exist.
        loadMoreHelper.getLoadMoreAdapter().setLoadMoreEnabled(false);

        presenter = new RelationshipPresenter(this);
        // The status is set right after the request goes out, not when the data arrives.
        requestData(true);
        statusLayout.setStatus("0");
    }

    /**
     * A refresh resets page, time and key before sending them; load-more sends the cursor kept
     * from the last response.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            dataModel.setPage(1);
            dataModel.setLastTime(0L);
            dataModel.setLastKey("");
        }

        presenter.requestList(isRefresh, dataModel.getLastKey(), dataModel.getPage(),dataModel.getLastTime());
    }

    public void onDataLoaded(List<RankListBean> items, RankOtherBean rankOtherBean) {
        refreshLayout.finishRefresh();
        // Page 1 clears the old rows before adding new ones, so a refresh replaces the list and a
        // later page appends to it. An empty later page shows the "no more" footer, and an empty
        // page 1 keeps the old rows.
        if (items.size() > 0) {
            if (dataModel.getPage() == 1) {
                dataModel.clearData();
            }
            dataModel.getDataList().addAll(items);
            adapter.refreshData();
        }
        else {
            if (dataModel.getPage() != 1) {
                loadMoreHelper.getLoadMoreAdapter().setLoadMoreEnabled(false);
                loadMoreHelper.setNoMoreVisible(true);
                adapter.refreshData();
            }
        }

        // An empty key, as judged by StringUtils.isEmpty, turns load-more off even when items
        // arrived. A non-empty key with items turns it on. A non-empty key with no items leaves
        // the state from above. Example: page 1 returns 20 items and an empty key, so the 20 are
        // shown and no page 2 is requested.
        if (StringUtils.isEmpty(rankOtherBean.getLastKey()))
            loadMoreHelper.getLoadMoreAdapter().setLoadMoreEnabled(false);
        else if (items.size() > 0)
            loadMoreHelper.getLoadMoreAdapter().setLoadMoreEnabled(true);

        // The page number advances even when the response was empty.
        dataModel.setLastKey(rankOtherBean.getLastKey());
        dataModel.setPage(dataModel.getPage() + 1);
        dataModel.setLastTime(rankOtherBean.getLastTime());
        adapter.refreshData();
    }

    /**
     * Stops the refresh animation and clears the given user's follow flag in the loaded rows.
     */
    public void onLoadFailed(String uid) {
        refreshLayout.finishRefresh();
        setFollowState(uid,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the data model together with the fragment.
        dataModel.release();
    }

    /**
     * Updates the first row whose user id matches and redraws only when a row changed; each row
     * must have a user with a non-null id.
     */
    public void setFollowState(String userId, boolean hasFollow) {
        boolean isRefresh = false;
        for (int i = 0; i < dataModel.getDataList().size(); i++) {
            if (dataModel.getDataList().get(i).getUser().getUserId().equals(userId)) {
                (dataModel.getDataList().get(i)).getUser().setHasFollow(hasFollow);
                isRefresh = true;
                break;
            }
        }
        if (isRefresh)
            adapter.refreshData();
    }
}
