/*
 * Shows a list of notices loaded page by page through DynamicNoticePresenter, with pull-to-refresh
 * and a banner whose back and right buttons are handled in onItemClick. The DynamicNoticeCache
 * singleton holds the page number and a lastId cursor. Each request sends the current lastId, and
 * each successful load moves the cursor to the id of the last cached item. When a load fails, an
 * empty cache shows the message in place of the list, and a filled cache keeps the list and shows
 * a toast instead.
 */
package com.cyvaza.fatecircle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.jump.page.PageJump;

import com.cyvaza.utils.StatisticsUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.adapter.DynamicNoticeAdapter;
import com.cyvaza.fatecircle.bean.DynamicNoticeBean;
import com.cyvaza.fatecircle.cache.DynamicNoticeCache;
import com.cyvaza.fatecircle.interfaces.DynamicNoticeView;
import com.cyvaza.fatecircle.presenter.DynamicNoticePresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.OnBannerItemClickListener;
import com.cyvaza.framework.presenters.refresh.RefreshListener;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;

/**
 * Dynamic Notice Activity
 *
 */

public class DynamicNoticeActivity extends JY_Activity implements DynamicNoticeView, OnBannerItemClickListener, RefreshListener {

    /**
     * Shown in place of the list only when a load fails with an empty cache.
     */
    private TextView emptyText;

    private RecyclerView recyclerView;
    private DynamicNoticeAdapter noticeAdapter;
    private LinearLayoutManager layoutManager;

    private DynamicNoticePresenter noticePresenter;
    private RefreshPresenter refreshPresenter;//刷新控件样式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_fatecircle_activity_dynamic_notice, null);
        setContentView(rootView);

        // The banner shows a white title on deep red, a back arrow on the left and text on the
        // right; its clicks arrive in onItemClick by position.
        JY_BannerPresenter banner = new JY_BannerPresenter(this, rootView);
        banner.setTitleTextColor(Color.WHITE);
        banner.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        banner.setLeftImage(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitleText(R.string.jy_fatecircle_dynamic_notice_title);
        banner.setRightText(R.string.jy_fatecircle_dynamic_notice_right_title);

        refreshPresenter = new RefreshPresenter(this, rootView);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyText = (TextView) findViewById(R.id.txt_empty);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        noticeAdapter = new DynamicNoticeAdapter(this);
        recyclerView.setAdapter(noticeAdapter);

        noticePresenter = new DynamicNoticePresenter(this);
        loadNotices();
    }

    /**
     * The list and the empty text are toggled together, so exactly one of them is visible.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载缘分圈 通知
     */
    private void loadNotices() {
        // The cache is reset before the first request so that request starts from a fresh cursor.
        DynamicNoticeCache.getInstance().reset();
        noticePresenter.request(this, DynamicNoticeCache.getInstance().getLastId());

    }

    @Override
    public void onRefresh() {
        //刷新
        DynamicNoticeCache.getInstance().setPage(1);
        // Rewinds the cursor to page 1 and lastId "0". isRefreshing is set so that needShowLoading
        // skips its spinner during a pull-to-refresh.
        DynamicNoticeCache.getInstance().setLastId("0");
        isRefreshing = true;
        noticePresenter.request(this, DynamicNoticeCache.getInstance().getLastId());
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only positions 0 (back) and 6 (right button) are handled; any other position does
        // nothing.
        if (position == 0) {
            //点击返回键
            finish();
        }

        if (position == 6) {
            //点击右侧按钮
            StatisticsUtil.onEvent(this, R.string.dynamic_notice_right_btn_click);
            PageJump.byActivity(MyDynamicActivity.class).go(this);
        }
    }

    @Override
    public void onLoadSuccess() {
        // Ends the refresh animation first, so it stops whether the data is new or a refresh.
        refreshPresenter.finishRefresh();
        showListView();
        noticeAdapter.notifyDataSetChanged();
        // Stores the last cached item's id as the next cursor. Example: if the cache ends with id
        // 57, lastId becomes "57".
        DynamicNoticeCache.getInstance().setLastId("" + ((DynamicNoticeBean) DynamicNoticeCache.getInstance()
                .get(DynamicNoticeCache.getInstance().size() - 1)).id);
    }

    @Override
    public void onLoadFailed(String s) {
        refreshPresenter.finishRefresh();
        // A toast keeps existing items on screen; the empty view is used only when there is
        // nothing to show.
        if (DynamicNoticeCache.getInstance().size() <= 0) {
            showEmptyView();
            emptyText.setText(s);
        } else {
            ToastUtil.show(s, false);
        }
    }

    @Override
    public void onLoadError(String s) {
        refreshPresenter.finishRefresh();
        // Handled exactly like onLoadFailed.
        if (DynamicNoticeCache.getInstance().size() <= 0) {
            showEmptyView();
            emptyText.setText(s);
        } else {
            ToastUtil.show(s, false);
        }
    }

    @Override
    public void needShowLoading() {
        //下拉刷新时不显示loading,仅在首页加载时显示
        if (!isRefreshing && DynamicNoticeCache.getInstance().getPage() == 1) {
            showLoading();
        }
    }

    @Override
    public void needDismissLoading() {
        //隐藏loading
        dismissLoading();
    }
}
