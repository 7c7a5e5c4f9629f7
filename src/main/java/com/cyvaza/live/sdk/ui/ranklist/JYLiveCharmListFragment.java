/*
 * Shows the charm ranking as a paged list with pull-to-refresh and load-more on scroll.
 * onViewCreated wires the refresh layout, the RecyclerView, an adapter backed by RankListData and
 * a load-more footer, then asks CharmListPresenter for the first page. Results come back through
 * the public onDataLoaded and onLoadFailed. The paging cursor (page, last key, last time) lives in
 * dataModel, is reset on refresh and is advanced after every successful response. setFollowState
 * lets outside code change one user's follow flag in the rows already loaded.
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

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.ui.ranklist.model.RankListData;
import com.cyvaza.live.sdk.ui.ranklist.presenter.CharmListPresenter;
import com.cyvaza.live.sdk.ui.ranklist.viewholder.CharmListViewHolder;
import com.cyvaza.live.sdk.ui.util.LiveConfigUtil;

import java.util.List;

/**
 * 排行榜-魅力榜
 */

public class JYLiveCharmListFragment extends MageFragment {
    private SmartRefreshLayout refreshLayout; // 刷新对象
    private PageStatusLayout statusLayout;   // 状态切换layout
    private RecyclerView recyclerView;
    private AdapterForFragment adapter;
    private LoadMoreWrapper loadMoreHelper;
    private CharmListPresenter presenter;
    private RankListData dataModel;  //排行榜各个 tab 的实例化类

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_ui_fragment_charm_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saves the order source from the launching intent under this fragment's key, where
        // LiveConfigUtil lookups by that key can find it.
        LiveConfigUtil.saveOrderSource(getActivity(), "JYLiveCharmListFragment", JumpParams.getString("orderSource", getActivity().getIntent()));

        dataModel = new RankListData();

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.charm_refresh);
        // Paging is driven by the LoadMoreWrapper footer, so the refresh layout's own load-more is
        // switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the "no more" and "failed" footer states before page 1 is fetched again,
                // so the footer doesn't keep showing an old end of list.
                loadMoreHelper.setNoMoreVisible(false);
                loadMoreHelper.setLoadFailed(false);
                requestData(true);
            }
        });

        statusLayout = (PageStatusLayout) view.findViewById(R.id.charm_status);

        recyclerView = (RecyclerView) view.findViewById(R.id.charm_recycler);
        recyclerView.setTag("refresh_target"); // 标记为刷新目标
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Every row uses view type 0, so all items are bound by CharmListViewHolder.
        adapter = new AdapterForFragment(this) {
            @Override
            public int getViewType(int pos) {
                return 0;
            }
        }.setDataSource(dataModel).registerViewHolder(0, CharmListViewHolder.class).build();

        loadMoreHelper = LoadMore.with(adapter)
                .noMoreLayout(R.layout.live_ui_load_more_live_no_more)
                .showNoMore(true)
                .listener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreControl holder) {
                        requestData(false);
                    }
                }).into(recyclerView);
        // Load-more stays off until onDataLoaded receives a page with items.
        loadMoreHelper.getLoadMoreAdapter().setLoadMoreEnabled(false);

        presenter = new CharmListPresenter(this);
        requestData(true);
    }

    /**
     * A refresh resets the cursor to page 1, an empty key and time 0; otherwise the cursor saved
     * by the last onDataLoaded is sent unchanged.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            dataModel.setLastKey("");
            dataModel.setPage(1);
            dataModel.setLastTime(0L);
        }

        presenter.requestList(isRefresh, dataModel.getLastKey() , dataModel.getPage(), dataModel.getLastTime());
    }

    /**
     * Example: a refresh returns 20 items at page 1, so old rows are cleared, the 20 are added,
     * load-more is enabled and page becomes 2. If page 3 later returns nothing, the footer shows
     * "no more" and load-more stays off. An empty page 1 leaves the old rows in place.
     */
    public void onDataLoaded(List<RankListBean> items, RankOtherBean rankOtherBean) {
        refreshLayout.finishRefresh();
        if (items.size() > 0) {
            // Only page 1 clears the rows, so a refresh replaces the list while a load-more
            // appends to it.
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

        // Load-more is on exactly when this response had items, so an empty page stops any further
        // requests.
        loadMoreHelper.getLoadMoreAdapter().setLoadMoreEnabled(items.size() > 0);
        // The cursor advances even on an empty response, taking the key and time the server
        // returned.
        dataModel.setLastKey(rankOtherBean.getLastKey());
        dataModel.setPage(dataModel.getPage() + 1);
        dataModel.setLastTime(rankOtherBean.getLastTime());
        adapter.refreshData();
    }

    /**
     * Stops the refresh animation and sets the given user's follow flag back to false in the
     * loaded rows.
     */
    public void onLoadFailed(String uid) {
        refreshLayout.finishRefresh();
        setFollowState(uid,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataModel is released on destroy, while the presenter may still deliver a late response
        // to onDataLoaded.
        dataModel.release();
    }

    /**
     * 根据用户Id，通知改变排行榜中的关注状态
     */
    public void setFollowState(String userId, boolean hasFollow) {
        // Linear scan that updates only the first row whose user id matches; an unknown id leaves
        // the list unchanged and triggers no redraw. Every row needs a user with a non-null id, or
        // equals is called on null.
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
