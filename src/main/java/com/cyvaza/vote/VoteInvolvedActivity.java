/*
 * Shows the vote events the user has taken part in, paged from the shared InvolvedCache singleton.
 * loadData and onRefresh call presenter.requestData with an empty id, and onLoadMore passes the
 * last cached item's eventId. Results come back through callbacks that end the refresh animation,
 * update the adapter and choose the list or the empty state from the cache size. Load-more is
 * disabled by a failed refresh and enabled again by a successful page. The cache outlives the
 * adapter's view, so onDestroy clears it.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.vote.adapters.VoteInvolvedAdapter;
import com.cyvaza.vote.beans.RelationSelfBean;
import com.cyvaza.vote.cache.InvolvedCache;
import com.cyvaza.vote.callbacks.VoteInvolvedView;
import com.cyvaza.vote.presenters.VoteInvolvedPresenter;

import java.util.ArrayList;

/**
 * 已经参与的活动
 */

public class VoteInvolvedActivity extends JY_Activity implements VoteInvolvedView, RefreshCallback, LoadMoreAdapter.OnLoadMoreListener, BannerCallback {
    private RecyclerView recyclerView;
    private VoteInvolvedAdapter adapter;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Container that addEmptyView fills with the empty-state view.
     */
    private FrameLayout emptyLayout;

    private View emptyView;

    private VoteInvolvedPresenter presenter;
    private LoadMoreAdapter loadMoreAdapter;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reverses showEmpty: it hides the empty view, shows the list and hides the same page-status
     * key that showEmpty shows.
     */
    private void showList() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        getPageStatusManager().hideStatus("jy_a_page_status_empty");

    }

    // 加载数据
    private void loadData() {
        presenter.requestData(this, "");
    }

    private void initEmptyView() {
        View emptyview = LayoutInflater.from(this).inflate(R.layout.jy_vote_data_empty, null);
        TextView hintTextView = (TextView) emptyview.findViewById(R.id.vote_data_empty_notion);
        hintTextView.setText(getResString(R.string.jy_vote_home_empty));
        addEmptyView(emptyview);

    }

    private void initViews() {

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_vote_particapted_title);

        recyclerView = (RecyclerView) findViewById(R.id.involved_recyclerView);
        emptyLayout = (FrameLayout) findViewById(R.id.vote_involved_emptyLayout);

        adapter = new VoteInvolvedAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // The refresh layout's own load-more is off; paging at the list end instead runs through
        // the LoadMoreAdapter wrapped around adapter below, which calls onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new InvolvedRefreshHandler(this));
        // The wrapper, not adapter itself, is installed into recyclerView, so later enable and
        // finish calls go through loadMoreAdapter.
        loadMoreAdapter = LoadMoreHelper.with(adapter).setOnLoadMoreListener(this).into(recyclerView);

    }


    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The list is hidden here even while emptyView is still null, unlike showList, which
        // changes list visibility only once emptyView exists.
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    private void addEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Match-parent and centered, so the empty view fills emptyLayout; it starts GONE until
        // showEmpty makes it visible.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.emptyView.setVisibility(View.GONE);
        emptyLayout.addView(this.emptyView, layoutParams);
    }

    @Override
    public void onRefresh() {

        // With this flag true, needShowLoading shows no dialog for the pull-to-refresh's load.
        isPullRefresh = true;
        // The cache's page goes back to 1 before the request, so the refresh restarts paging from
        // the first page instead of continuing from the last one.
        InvolvedCache.getInstance().setPage(1);
        presenter.requestData(this, "");
    }

    @Override
    public void onRefreshFailed(String errorCause) {
        Logger.debug("zzz " + errorCause);
        refreshLayout.finishRefresh();
        // A failed refresh marks load-more finished and disables it; only onGetDateSucess turns it
        // back on.
        loadMoreAdapter.setLoadMoreFinished(true);
        loadMoreAdapter.getLoadMoreController().setEnabled(false);
        adapter.notifyDataSetChanged();
        // Items already cached stay on screen after a failure; the empty state appears only when
        // the cache holds no items.
        if (InvolvedCache.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void needShowLoading() {
        // isDestroyed keeps the dialog off a finished activity. isPullRefresh is cleared on every
        // call, so only the first load after onRefresh skips the dialog.
        if (!isDestroyed && !isPullRefresh) {
            showLoadingDialog();
        }
        isPullRefresh = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.jy_vote_activity_involved, null);
        setContentView(rootView);
        presenter = new VoteInvolvedPresenter(this);
        initViews();
        // loadData runs before initEmptyView, so emptyView can still be null when a result
        // arrives; showList and showEmpty check for that.
        loadData();
        initEmptyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // InvolvedCache is a singleton that outlives this activity, so clearing it here keeps this
        // visit's items from showing on the next one.
        InvolvedCache.getInstance().clear();
    }

    @Override
    public void onGetDateFail(String msg) {
        refreshLayout.finishRefresh();
        // Unlike onRefreshFailed, this path and onNetWorkError leave the load-more state as it
        // was.
        if (InvolvedCache.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onNetWorkError(String msg) {
        refreshLayout.finishRefresh();
        if (InvolvedCache.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onGetDateSucess(ArrayList<RelationSelfBean> dateList) {
        refreshLayout.finishRefresh();
        // A page loaded (after a refresh, too) turns load-more back on.
        loadMoreAdapter.getLoadMoreController().setEnabled(true);
        adapter.notifyDataSetChanged();
        if (InvolvedCache.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    // 对于banner的监听
    @Override
    public void onBannerHidden() {

    }
    @Override
    public void onBannerClick(View view, int type) {
        // 0: 左侧返回按钮
        if (type == 0) {
            finish();
        }
    }

    // 以列表最后一条的 id 加载下一页
    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loadMoreSwitcher) {
        // Example: with 20 cached items, the item at index 19 is the last, and its eventId is sent
        // as the point to continue from.
        String eventid = InvolvedCache.getInstance().getList().get(InvolvedCache.getInstance().getSize() - 1).eventId;
        Logger.debug("zzz lasteId" + eventid);
        presenter.requestData(this, eventid);
    }
}
