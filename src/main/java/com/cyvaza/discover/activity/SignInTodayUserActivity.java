/*
 * Shows a three-column grid of users who signed in today, paged through a LoadMoreHelper wrapper
 * and loaded by SignInTodayUserPresenter. The load starts in onCreate right after the presenter is
 * built, ahead of the adapter and status-view setup, and results come back through the
 * SignInTodayUserView callbacks. Those callbacks read the SignInTodayDataManager singleton for
 * item count and page index, switch between the grid and a registered empty-status view, and show
 * or hide the full-page indicator by page index.
 */
package com.cyvaza.discover.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.view.decoration.PxDecoration;
import syvelio.mage.log.Logger;

import com.cyvaza.discover.R;
import com.cyvaza.discover.behavior.SignInTodayUserView;
import com.cyvaza.discover.adapter.SignInTodayUserAdapter;
import com.cyvaza.discover.data.SignInTodayDataManager;
import com.cyvaza.discover.presenter.SignInTodayUserPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ToastUtils;

/**
 * 今日签到用户列表页面
 */

public class SignInTodayUserActivity extends JY_Activity implements BannerCallback, SignInTodayUserView {

    /**
     * 标题栏
     */
    private JY_BannerPresenter bannerPresenter;

    private RecyclerView recyclerView;

    SignInTodayUserPresenter todayUserPresenter;

    private SignInTodayUserAdapter userAdapter;

    private LoadMoreAdapter loadMoreAdapter;

    private ImageView emptyImage;

    private TextView emptyText;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.jy_framework_activity_recyclerview, null);
        setContentView(contentView);

        // 初始化控件
        recyclerView = findViewById(R.id.recycler_view);
        // Three columns per row, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_lovecamp_signin_oppsex);

        todayUserPresenter = new SignInTodayUserPresenter(this);

        todayUserPresenter.load(this);

        // 配置适配器
        userAdapter = new SignInTodayUserAdapter(this);

        recyclerView.setAdapter(userAdapter);
        recyclerView.addItemDecoration(new PxDecoration(1, 1, 1, 1));
        // 构造加载更多适配器
        loadMoreAdapter = LoadMoreHelper
                .wrap(userAdapter)
                .enableLoadMore(true)
                .setLoadMoreListener(new RoomAdapterCallback(this))
                .into(recyclerView);

        initEmptyView();

    }


    @Override
    public void onNavigationClick(View v, int tag) {
        switch (tag) {

            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onEmpty() {
    }

    /**
     * 为列表配置空状态的 view
     */
    private void initEmptyView() {
        // 初始化无数据布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.jy_no_data_layout, null);

        emptyImage = emptyView.findViewById(R.id.img_1);

        // The empty image and text are set once here and never changed by the callbacks below.
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);

        emptyText = emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_lovecamp_signin_none_oppsex);

        getPageStatusManager().registerStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setStatusListener(this);
    }

    /**
     * Hides the grid and shows the status view registered under "jy_a_page_status_empty"; the key
     * must match initEmptyView.
     */
    private void hideEmptyState() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    @Override
    public void onCountChanged(int count) {
        // Any positive count shows the grid, while zero or a negative count shows the status view;
        // the adapter is notified in both cases.
        if (count > 0) {
            showEmptyState();
        } else {
            hideEmptyState();
        }

        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(String error) {
        // With items already held, the grid stays, the footer's loading flag is cleared and paging
        // re-enabled so a later scroll can ask again; with none, the status view replaces the grid
        // and the error is toasted.
        if (SignInTodayDataManager.getInstance().getCount() > 0) {
            loadMoreAdapter.getLoadMoreStatus().setLoading(false);
            userAdapter.notifyDataSetChanged();
            loadMoreAdapter.setLoadMoreEnabled(true);
        } else {
            hideEmptyState();
            ToastUtils.show(error, false);
        }
    }

    @Override
    public void needDismissLoading() {
        Logger.log("LLL", "getIndex() = " + SignInTodayDataManager.getInstance().getPageIndex());
        // Only page index 2 dismisses the indicator, while needShowLoading shows it only at index
        // 1: shown at 1, dismissed once the data manager reports 2, and at 3 or later neither call
        // acts.
        if (SignInTodayDataManager.getInstance().getPageIndex() == 2) {
            dismissLoading2();
        }
    }

    @Override
    public void needShowLoading() {
        if (SignInTodayDataManager.getInstance().getPageIndex() == 1) {
            showLoading2();
        }
    }

}
