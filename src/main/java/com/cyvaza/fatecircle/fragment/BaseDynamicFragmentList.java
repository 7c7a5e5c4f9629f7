/*
 * Abstract base for the dynamic list fragments. initViews sets up the refresh layout and a
 * vertical RecyclerView. After the activity is created, the subclass's initData runs first and
 * builds adapter and listManager, and only then is the empty-status view built. Pull-to-refresh is
 * routed to onRefresh, while paging is left to the PageManager the subclass stores in listManager.
 * The helpers below switch between the list and the empty status view, finish a refresh, and end
 * or reset paging; the loadingMore flag decides whether retryLoad resets the footer.
 */
package com.cyvaza.fatecircle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.adapter.base.ListAdapter;
import syvelio.framework.page.PageManager;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.listeners.OnLoadListener;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;

/**
 * 交友圈列表页Fragment
 */

public abstract class BaseDynamicFragmentList extends JY_Fragment implements View.OnClickListener, OnLoadListener, RefreshCallback {

    //动态列表
    private RecyclerView recyclerView;

    //适配器
    protected ListAdapter adapter;

    //空页面图片
    protected ImageView emptyImageView;

    //空页面文案
    protected TextView emptyTitleView;

    //空页面按钮
    protected TextView emptyButtonView;

    //空页面重试
    protected TextView emptyRetryView;

    //分页管理器
    protected PageManager listManager;

    //刷新框架
    private SmartRefreshLayout refreshLayout;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    //为true时不再重试加载
    protected boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_fatecircle_fragment_dynamiclist;
    }

    @Override
    protected void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Vertical linear layout; subclasses attach their adapter and PageManager to this view
        // from initData.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置刷新时的回调
        //禁用加载更多
        refreshLayout.setEnableLoadMore(true).setEnableLoadMore(false).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //执行刷新请求
                onRefresh();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initEmptyView, so adapter and listManager already exist when
        // this fragment becomes the status listener.
        initData();
        initEmptyView();
    }

    private void initEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.jy_fatecircle_item_empty_layout, null);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyTitleView = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyButtonView = (TextView) emptyView.findViewById(R.id.txt_6);
        emptyRetryView = (TextView) emptyView.findViewById(R.id.txt_7);

        emptyButtonView.setOnClickListener(this);
        emptyRetryView.setOnClickListener(this);
        emptyRetryView.setVisibility(View.GONE);

        emptyImageView.setImageResource(R.drawable.jy_framework_icon_no_data);

        // Registered under the key that showEmptyPage and showListPage later show and hide.
        getStatusHelper().addStatusView("jy_f_page_status_empty", emptyView);
        getStatusHelper().setStatusListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    public void releaseResources() {

    }

    /**
     * 读取数据
     */
    public abstract void initData();

    /**
     * 显示无数据页面
     */
    public abstract void showNoData();

    /**
     * 加载结束
     */
    public void finishLoad(boolean hasMore) {
        // While more pages exist the PageManager stays enabled; only the last page switches
        // load-more off and marks paging complete.
        if (!hasMore) {
            listManager.setLoadMoreEnabled(false);
            listManager.setLoadComplete(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示空页面
     */
    public void showEmptyPage() {
        // The visibility check keeps repeated calls from showing the status view again;
        // showListPage undoes both steps.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            getStatusHelper().showStatusView("jy_f_page_status_empty");
        }
    }

    /**
     * 显示列表
     */
    public void showListPage() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
            getStatusHelper().hideStatusView("jy_f_page_status_empty");
        }
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }


    /**
     * Clears the footer's loading state and marks paging complete, unless a subclass has set
     * loadingMore after adding its own empty-state item.
     */
    public void retryLoad() {
        if (!loadingMore) {
            listManager.getLoadMoreState().setLoading(false);
            listManager.setLoadComplete(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 错误信息
     */
    public abstract void showErrorMessage(String errorMessage);
}
