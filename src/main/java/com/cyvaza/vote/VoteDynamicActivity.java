/*
 * Shows the latest activity list in a RecyclerView whose adapter is wrapped for load-more paging;
 * a presenter fetches the data. Whether the list or the empty view is shown depends on the size of
 * the shared VoteDynamicManager singleton, not on a callback's arguments. The error, failure and
 * network-error callbacks each show a toast and then run the same size check; success runs the
 * check and then refreshes the adapter. The empty view is added after the request starts and
 * begins visible, and onDestroy clears the manager.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.adapters.VoteDynamicAdapter;
import com.cyvaza.vote.beans.VoteDynamicBean;
import com.cyvaza.vote.callbacks.VoteDynamicView;
import com.cyvaza.vote.managers.VoteDynamicManager;
import com.cyvaza.vote.presenters.VoteDynamicPresenter;

import java.util.ArrayList;

/**
 * 最新动态界面.
 */

public class VoteDynamicActivity extends JY_Activity implements RefreshCallback, BannerCallback, VoteDynamicView {

    /**
     * Holds the wrapper returned by LoadMoreHelper around adapter, built in initView.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private VoteDynamicAdapter adapter;

    private RecyclerView recyclerView;

    private FrameLayout emptyLayout;//空缺view父布局
    private View emptyView;//空缺view
    private View rootView;

    private VoteDynamicPresenter presenter;

    /**
     * 显示正常的View
     */
    private void showContentView() {
        // The empty page status is hidden even when emptyView is still null.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // 隐藏空页面状态
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * 请求网络
     */
    private void loadData() {
        // Creates a new presenter on each call, replacing any earlier one.
        presenter = new VoteDynamicPresenter(this);
        presenter.requestData(this);
    }

    /**
     * 初始化空缺view
     */
    private void initEmptyView() {
        // Inflated without a parent; addEmptyView supplies centred full-size params.
        View inflate = LayoutInflater.from(VoteDynamicActivity.this).inflate(R.layout.jy_vote_data_empty, null);
        TextView textView = (TextView) inflate.findViewById(R.id.vote_data_empty_notion);
        textView.setText(getResString(R.string.jy_vote_hot_empty));
        addEmptyView(inflate);
    }

    /**
     * 初始化view
     */
    private void initView() {
        emptyLayout = (FrameLayout) findViewById(R.id.vote_empty_layout);
        recyclerView = (RecyclerView) findViewById(R.id.vote_recyclerView);

        // Bound to rootView, so onCreate must inflate rootView before initView.
        JY_BannerPresenter jyBannerPresenter = new JY_BannerPresenter(this, rootView);
        jyBannerPresenter.setBannerColor(Color.WHITE);
        jyBannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        jyBannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        jyBannerPresenter.setTitle(R.string.jy_vote_dynamic_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoteDynamicAdapter(this);
        // The load-more listener is given this activity, and load-more is switched on before the
        // wrapper is attached to recyclerView.
        loadMoreAdapter = LoadMoreHelper.wrap(adapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new VoteDynamicLoadMoreListener(this))
                .into(recyclerView);
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The empty page status is shown even if emptyView has not been created yet.
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * 添加空缺view
     */
    private void addEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout.LayoutParams inputLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputLayoutParams.gravity = Gravity.CENTER;
        // Starts visible, so the empty notice shows until a callback runs the size check.
        this.emptyView.setVisibility(View.VISIBLE);
        emptyLayout.addView(emptyView, inputLayoutParams);
    }

    @Override
    public void onDataError(String message) {
        ToastUtils.show(message, false);
        // With 0 cached items, the empty view and empty status are shown. With 3 items, the list
        // stays and the error appears only as a toast.
        if (VoteDynamicManager.getInstance().size() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        if (!isDestroyed) {
            showLoading2();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.jy_vote_activity_dynamic, null);

        setContentView(rootView);
        initView();
        loadData();
        initEmptyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared item store, so a later visit starts from an empty list.
        VoteDynamicManager.getInstance().clear();
    }

    @Override
    public void onGetDateFail(String message) {
        ToastUtils.show(message, false);
        if (VoteDynamicManager.getInstance().size() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onNetWorkError(String message) {
        ToastUtils.show(message, false);
        if (VoteDynamicManager.getInstance().size() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onGetDateSucess(ArrayList<VoteDynamicBean> arrayList) {
        // The received list is not read here; the manager's size decides the view, and the adapter
        // is refreshed after the toggle.
        if (VoteDynamicManager.getInstance().size() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogItemClick(View dialog, int item) {
        // Index 0 closes the screen; every other index is ignored.
        if (item == 0)
            finish();
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context required by VoteDynamicView.
        return this;
    }

    @Override
    public void onWarning(String message) {

    }
}
