/*
 * Lists VoteCommenBean items for the week view, with the count and page kept in the
 * WeekHotDataManager singleton that the fragment shares with its presenter callbacks.
 * onActivityCreated wires the adapter, the load-more wrapper and the pull-to-refresh listener,
 * then sends the first WeekHotPresenter request. A pull refresh resets the page to 1 and requests
 * again. Every result callback ends the refresh animation and shows either the list or the empty
 * status by count, and only network errors also raise a toast. The singleton's data is cleared
 * when the fragment is destroyed.
 */
package com.cyvaza.vote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.callbacks.PersonalCallback;
import com.cyvaza.vote.adapters.VoteHotWeekAdapter;
import com.cyvaza.vote.data.WeekHotDataManager;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.presenters.WeekHotPresenter;

import java.util.ArrayList;

public class VoteWeekHotFragment extends JY_Fragment implements PersonalCallback, RefreshCallback {

    private RecyclerView recyclerView;
    private VoteHotWeekAdapter adapter;
    WeekHotPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Reveals the list and hides the status view added under the same key in showEmptyView.
     */
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    /**
     * Builds the empty page from a parentless inflate, fills in the hot-empty text and registers
     * it by key; it also hands this fragment to the status presenter as its refresh callback.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_vote_data_empty, null);
        TextView textView = emptyView.findViewById(R.id.vote_data_empty_notion);
        textView.setText(getResString(R.string.jy_vote_hot_empty));
        getPageStatusPresenter().addStatusView("jy_f_page_status_empty", emptyView);
        getPageStatusPresenter().setRefreshCallback(this);
    }

    private void hideContent() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }

    public static VoteWeekHotFragment newInstance() {
        Bundle args = new Bundle();
        VoteWeekHotFragment fragment = new VoteWeekHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_vote_fragment_week_vote;
    }

    @Override
    protected void initData() {
        // This must run before onActivityCreated, which attaches the load-more wrapper to this
        // recyclerView.
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 请求下拉刷新时重新请求下来数据
     */
    @Override
    public void onRefresh() {
        // needRefresh true stops needShowLoading from showing the full-page loader; page 1
        // restarts paging.
        needRefresh = true;
        WeekHotDataManager.getInstance().setPage(1);

        presenter.requestData(getActivity(), "");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new VoteHotWeekAdapter(this);
        // Both take this fragment as their callback and are needed by the wrapper and the first
        // request below.
        presenter = new WeekHotPresenter(this);
        //添加上拉自动加载更多功能
        loadMoreAdapter = LoadMoreHelper.wrap(adapter)
                .enableLoadMore(true)
                .setLoadMoreListener(new WeekHotLoadMoreListener(this))
                .into(recyclerView);

        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefresh);

        // Load-more is driven by the LoadMoreAdapter wrapper, so the refresh layout's own
        // load-more is disabled.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new WeekHotRefreshListener(this));

        // needRefresh is not set here, so whether this first request shows the loader depends on
        // the value needRefresh already holds.
        presenter.requestData(getActivity(), "");

        // Registered after the request starts; the callbacks toggle it only by its key.
        showEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出fragment清除数据
        WeekHotDataManager.getInstance().clear();
    }

    @Override
    public void onLoadError(String error) {
        refreshLayout.finishRefresh();

        // With 0 items the empty page replaces the list; with 8 items the old list stays visible
        // after the failure.
        if (WeekHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetDateFail(String error) {
        refreshLayout.finishRefresh();

        if (WeekHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }

    }

    @Override
    public void onNetWorkError(String error) {
        refreshLayout.finishRefresh();
        // Of the failure callbacks, only this one also shows the error text as a toast.
        ToastUtils.showToast(error, false);

        if (WeekHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }

    @Override
    public void needShowLoading() {
        // The loader appears only when needRefresh is false and the page is 1; a refresh, or a
        // request for page 3, skips it.
        if (!needRefresh && WeekHotDataManager.getInstance().getPage() == 1) {
            showLoading3();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoading3();
    }

    @Override
    public void onGetDateSucess(ArrayList<VoteCommenBean> list) {
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();

        if (WeekHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }
}
