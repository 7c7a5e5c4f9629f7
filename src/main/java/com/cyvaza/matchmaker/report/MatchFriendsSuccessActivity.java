/*
 * Lists match-success friends with pull-to-refresh and paging. The SmartRefreshLayout handles
 * pulling down, while a LoadMoreAdapter wrapped around MatchFriendsListAdapter handles reaching
 * the end of the list; both read their rows from the MatchFriendsDataManager singleton. A
 * MatchSuccessPresenter is attached in onCreate, and attached again by requestData after the page
 * is reset to 1. It answers through MatchSuccessView, and the inherited isPullRefresh flag links
 * requestData to needShowLoading so that a pull does not also show the full-screen loading view.
 */
package com.cyvaza.matchmaker.report;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.adapter.MatchFriendsListAdapter;
import com.cyvaza.matchmaker.report.data.MatchFriendsDataManager;
import com.cyvaza.matchmaker.report.presenter.MatchSuccessPresenter;
import com.cyvaza.matchmaker.report.presenter.MatchSuccessView;

/**
 * 包名:com.cyvaza.matchmaker.report
 * 类名:MatchFriendsSuccessActivity
 * 描述:相配好友（相配成功提醒）列表
 */
public class MatchFriendsSuccessActivity extends JY_Activity implements BannerCallback, RefreshCallback, MatchSuccessView
{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private MatchFriendsListAdapter adapter;

    private JY_BannerPresenter bannerPresenter;

    MatchSuccessPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 填充布局
        View contentView = View.inflate(this, R.layout.jy_framework_activity_recyclerview, null);
        setContentView(contentView);

        // 创建 banner 表达层
        this.bannerPresenter = new JY_BannerPresenter(this, contentView);
        this.bannerPresenter.setBannerColor(Color.WHITE);
        this.bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        this.bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        this.bannerPresenter.setTitle(R.string.jy_matchmaker_success_wire);

        // Smartrefresh 控件
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Load-more is turned off on the refresh layout because paging is done by the
        // LoadMoreAdapter attached below; the layout only handles pulling down.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new MatchFriendsRefreshListener(this));

        // RecyclerView 初始化
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 初始化 adapter
        this.adapter = new MatchFriendsListAdapter(this);
        // attachTo puts the wrapping LoadMoreAdapter on the RecyclerView, so no separate
        // setAdapter call is made. Its listener is given this activity for loading the following
        // pages.
        this.loadMoreAdapter = LoadMoreHelper.with(adapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new MatchFriendsLoadMoreListener(this))
                .attachTo(recyclerView);

        presenter = new MatchSuccessPresenter(this);
        // The presenter is attached as soon as it is built; requestData calls attachView again for
        // a pull refresh.
        presenter.attachView(this);
    }

    @Override
    public void onDataLoaded(String msg)
    {
        // This checks the total number of rows kept by the data manager, not just the new page. If
        // any rows exist, the load-more spinner is stopped, the list is redrawn and load-more is
        // turned back on; otherwise msg is shown as a toast.
        if (MatchFriendsDataManager.getInstance().getCount() > 0)
        {
            loadMoreAdapter.getLoadMoreController().setLoadingMore(false);
            adapter.notifyDataSetChanged();
            loadMoreAdapter.setLoadMoreEnabled(true);
        } else
        {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void needDismissLoading()
    {
        dismissLoading2();
    }

    @Override
    public void needShowLoading()
    {
        // The full-screen loading view is used only for page 1, and not for a pull refresh's load.
        if (!isDestroyed && !isPullRefresh && MatchFriendsDataManager.getInstance().getPage() == 1)
        {
            showLoading2();
        }
        // The flag is cleared on every call, so it covers only the one load that follows a pull.
        // For example, requestData sets it to true; this call then skips the overlay for page 1
        // and resets the flag, so a later page-1 load shows the overlay again.
        isPullRefresh = false;
    }

    @Override
    public void onRefreshFinished()
    {
        // The pull-down animation is ended first, then the rows are redrawn from the data manager.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty()
    {

    }

    @Override
    public Context getContext()
    {
        return MatchFriendsSuccessActivity.this;
    }

    @Override
    public void onClick(View v, int clickId)
    {
        // Only click id 0 is handled, and it closes the screen.
        if (clickId == 0)
            finish();
    }

    @Override
    public void requestData()
    {
        // This is set before the presenter is attached, so needShowLoading skips the full-screen
        // view for this load.
        isPullRefresh = true;
        // Page 1 keeps the page check in needShowLoading true, so isPullRefresh alone decides
        // whether the overlay shows.
        MatchFriendsDataManager.getInstance().setPage(1);
        presenter.attachView(this);
    }
}
