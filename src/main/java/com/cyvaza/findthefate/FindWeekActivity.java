/*
 * Lists this week's matches in a RecyclerView inside a pull-to-refresh layout, with a status view
 * for the empty and error cases. The loaded list and the current page live in the FateDataManager
 * singleton, which the adapter and the callbacks share. weekPresenter.load(this) reports back
 * through the FindWeekCallback methods: needShowLoading and needDismissLoading around a load,
 * onDataChanged with data, and onEmptyError or onLoadError otherwise. A pull refresh goes through
 * reloadFirstPage, which resets the page to 1 and sets the inherited isPullRefresh flag so the
 * blocking loading view is skipped.
 */
package com.cyvaza.findthefate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.findthefate.callback.FindWeekCallback;
import com.cyvaza.findthefate.adapter.FindWeekAdapter;
import com.cyvaza.findthefate.data.FateDataManager;
import com.cyvaza.findthefate.presenter.FindWeekPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;

/**
 * 本周佳缘数的页面
 */
public class FindWeekActivity extends JY_Activity implements BannerCallback, RefreshCallback,
        FindWeekCallback {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FindWeekAdapter adapter;

    /**
     * This is created in onCreate before loadWeekData runs, and loadWeekData depends on it being
     * set.
     */
    private FindWeekPresenter weekPresenter;

    /**
     * This lives inside the status view built by showEmptyView, and is reused for both the empty
     * text and the no-network text.
     */
    private TextView emptyText;


    // --------------------------------------------------
    // 初始化

    /**
     * 加载本周佳缘数列表
     */
    private void loadWeekData() {
        weekPresenter.load(this);
    }


    /**
     * 显示内容
     */
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        // Uses the same status key as showEmptyView and hideContent, so it hides the view that was
        // registered there.
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * 初始化空页面
     */
    private void showEmptyView() {
        // The no-chance layout is reused as the empty view, with its text replaced.
        View root = View.inflate(this, R.layout.jy_find_fate_activity_find_no_chance, null);
        emptyText = root.findViewById(R.id.tv_text);
        emptyText.setText(R.string.jy_find_the_fate_no_week_fate_data);
        // This status key has to match the one used by showStatus and hideStatus, or the empty
        // view is never found.
        getPageStatusManager().addStatusView("jy_a_page_status_empty", root);
        getPageStatusManager().attach(this);
    }

    /**
     * 隐藏内容
     */
    private void hideContent() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    // --------------------------------------------------
    // 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_find_fate_activity_find_week, null);
        setContentView(root);

        // presenter
        weekPresenter = new FindWeekPresenter(this);

        // Banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_find_the_fate_week_title);

        // 刷新器
        refreshLayout = findViewById(R.id.smartRefresh);
        // Only pull-to-refresh is enabled, so the refresh layout never asks for further pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new FindWeekRefreshListener(this));

        // This must run before loadWeekData, so emptyText already exists when an error callback
        // arrives.
        showEmptyView();

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FindWeekAdapter(this);
        recyclerView.setAdapter(adapter);
        // isDestroyed is an inherited field; it is cleared before the first load so
        // needShowLoading may show the loading view.
        isDestroyed=false;
        loadWeekData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // -------------------------------------------------
    // banner情况

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBannerClick(View v, int position) {
        if (v.getId() == R.id.banner_btn_left1)
            finish();
    }

    // -------------------------------------------------
    //状态监听

    @Override
    public void onEmptyError(String msg) {
        // The empty view replaces the list only when the shared list holds nothing; if entries are
        // already shown, this error leaves the screen unchanged.
        if (FateDataManager.getInstance().getList().size() == 0) {
            emptyText.setText(R.string.jy_find_the_fate_no_week_fate_data);
            hideContent();
        }
    }

    @Override
    public void onLoadError(String msg) {
        // With no entries, the list is swapped for the no-network text; with, say, 5 entries
        // already loaded, the list stays and the message only appears as a toast.
        if (FateDataManager.getInstance().getList().size() == 0) {
            emptyText.setText(R.string.jy_framework_have_no_network);
            hideContent();
        } else {
            ToastUtils.showToast(msg, false);
        }

    }

    @Override
    public void needDismissLoading() {

        dismissLoading2();
        // Both indicators are stopped, because a load may have started from either the blocking
        // loader or a pull refresh.
        refreshLayout.finishRefresh();
    }

    @Override
    public void needShowLoading() {
        // Only page 1 shows loading2, and not for a pull refresh; later pages never do.
        if (!isDestroyed && !isPullRefresh && FateDataManager.getInstance().getPage() == 1)
            showLoading2();
        // The flag is reset after every call, so only the load that directly follows a pull
        // refresh skips the loading view.
        isPullRefresh = false;
    }

    @Override
    public void onDataChanged() {
        // showContent also hides the empty status, so a successful load clears an earlier error
        // screen.
        showContent();
        adapter.notifyDataSetChanged();
    }


    // --------------------------------------------------
    // 刷新器监听

    @Override
    public void reloadFirstPage() {
        // Set to true, so needShowLoading does not show loading2 for this load.
        isPullRefresh = true;
        // The page is reset before loading, so FateDataManager reports page 1 when the load
        // starts.
        FateDataManager.getInstance().setPage(1);
        loadWeekData();
    }

}
