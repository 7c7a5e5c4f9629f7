/*
 * Shows the user's block list in a pull-to-refresh RecyclerView and falls back to a status view
 * when there is nothing to show or the network fails. onCreate sets up the banner, the refresh
 * layout with load-more off, the adapter and the status view, then starts the first load. Results
 * come back through the BlackListView and RefreshCallback methods. Each of these reads the list
 * and page kept in the BlackListDataManager singleton. A pull-to-refresh resets that page to 1,
 * and isPullRefresh keeps the loading dialog away for that one request. The singleton is released
 * in onDestroy.
 */
package com.cyvaza.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.mine.R;
import com.cyvaza.mine.callbacks.BlackListView;
import com.cyvaza.mine.adapter.BlackListAdapter;
import com.cyvaza.mine.data.BlackListDataManager;
import com.cyvaza.mine.presenter.BlackListPresenter;

public class BlackListActivity extends JY_Activity implements BannerCallback, RefreshCallback, BlackListView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BlackListAdapter adapter;
    /**
     * Both fields belong to the status view inflated in initEmptyView and stay null until it runs;
     * showNoData and showNoNetwork swap their icon and text before showing it.
     */
    public TextView emptyText;
    public ImageView emptyImage;
    private BlackListPresenter blackListPresenter;
    /**
     * No page is set here: onRefresh sets page 1 on the data manager before calling, and the first
     * load in onCreate uses whatever page the manager holds.
     */
    private void loadData() {
        blackListPresenter.loadBlackList(this);
    }
    /**
     * Reverses showNoData and showNoNetwork by making the list visible again and hiding the status
     * view registered under the same key.
     */
    private void showContentView() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }
    /**
     * Must run before any show method, because they dereference emptyImage and emptyText; the view
     * starts with the no-blocked-users icon and text.
     */
    private void initEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = (TextView) view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_mine_black_have_no_stop);
        getPageStatusManager().addStatusView("jy_a_page_status_empty",view);
        getPageStatusManager().bind(this);
    }
    @Override
    public void onDataLoaded() {
        // Shows the list without checking its size; an empty result is turned into the no-data
        // view only by onDataChanged.
        showContentView();
        adapter.notifyDataSetChanged();
    }
    public void showNoNetwork() {
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }
    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
        // The size comes from the shared singleton list the adapter shows, so 0 here means the
        // adapter is empty too; with any items the current view is left as is.
        if (BlackListDataManager.getInstance().getList().size() == 0) {
            showNoData();
        }
    }
    public void showNoData() {
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText.setText(R.string.jy_mine_black_have_no_stop);
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }
    @Override
    public void onBannerItemClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
    @Override
    public void onRequestFailed(String msg) {
        adapter.notifyDataSetChanged();
        // With cached items the old list stays on screen and msg is not shown; only an empty list
        // switches to the no-network view.
        if (BlackListDataManager.getInstance().getList().size() == 0) {
            showNoNetwork();
        }
    }
    @Override
    public void onRefresh() {
        // marks a pull-to-refresh so needShowLoading skips the loading dialog
        isPullRefresh = true;
        // Page 1 makes the reload start from the first page, and it is also the page
        // needShowLoading checks.
        BlackListDataManager.getInstance().setPage(1);
        loadData();
    }
    @Override
    public void needDismissLoading() {
        // Stops both the pull-to-refresh spinner and the loading dialog, so one call covers the
        // refresh and the initial load.
        finishRefresh();
        dismissLoading2();
    }
    @Override
    public void needShowLoading() {
        // The dialog appears only for a first-page load that is not a pull and only while the
        // activity lives. Example: onRefresh sets isPullRefresh true and page 1, so the test fails
        // and only the spinner shows.
        if (!isDestroyed && !isPullRefresh && BlackListDataManager.getInstance().getPage() == 1) {
            showLoading2();
        }
        // Cleared on every call, so the pull flag affects only the single request that follows
        // onRefresh.
        isPullRefresh = false;
    }
    @Override
    public Context getContext() {
        return this;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View framework = View.inflate(this,R.layout.jy_mine_activity_like_me,null);
        setContentView(framework);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this,framework);
        presenter.setBannerColor(Color.WHITE);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_mine_black_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pageContent);
        // Only pull-down refresh is used here; load-more at the bottom stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new BlackListRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new BlackListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Runs before loadData so that any callback finds the status view and its fields already
        // built.
        initEmptyView();
        blackListPresenter = new BlackListPresenter(this);
        loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared list and page, so a new instance of this screen starts with fresh data.
        BlackListDataManager.getInstance().release();
    }
    @Override
    public void onBannerTitleClick() {
    }
}
