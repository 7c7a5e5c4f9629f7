package com.cyvaza.templates.list.list001;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.templates.list.base.A.TP_List_Refresh_LoadMore_A;

/**
 * 模板布局: 001
 */

public abstract class JY_TP_List001A extends TP_List_Refresh_LoadMore_A implements BannerCallback {

    private JY_BannerPresenter bannerPresenter;

    // 设置Banner标题
    public void setBannerTitle(@NonNull String titleString) {
        // The setBanner methods need onCreate to have run, because bannerPresenter is created
        // there.
        bannerPresenter.setTitleText(titleString);
    }

    // 设置Banner右边按钮图标
    public void setBannerImageRes(@DrawableRes int resID) {
        bannerPresenter.showRightButton1Image(resID);
    }

    // 设置Banner右边按钮标题
    public void setBannerTitleRes(@StringRes int resID) {
        bannerPresenter.setTitle(resID);
    }

    @Override
    public void onBannerClick(View bannerView, int position) {
        // 点击左侧返回按钮时关闭页面
        if (position == 0) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 加载布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.jy_template_list_001, null);
        // Views are looked up only after this call, since findViewById searches the content set
        // here.
        this.setContentView(contentView);

        // 初始化banner presenter
        this.bannerPresenter = new JY_BannerPresenter(this, contentView);
        this.bannerPresenter.setBannerColor(Color.WHITE);
        this.bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        this.bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);

        // 绑定 recyclerView
        this.setRecyclerView((RecyclerView) this.findViewById(R.id.recycler_view));

        // 初始化【下拉刷新 + 上拉加载】的功能
        this.TP_initRefreshPresenter(contentView);

        // 初始化加载更多
        this.setHasMore(true);

        // 初始化子A的views
        this.initViews();

    }

    @Override
    public void onBannerUpdate() {
    }

    /* The list pages of this template set up their list in initListView, answer a pull in
       onRefreshList and a retry in onRetry. */

    @Override
    public void initViews() {
        initListView();
    }

    @Override
    public void initData() {
    }

    public void initListView() {
        initListViews();
    }

    /* The third form of its pages: the list set up in initListViews (setPageTitle, setListAdapter,
       setEmptyPage, setupListView), more loaded in onLoadMoreList, loaded again in onReloadList. */
    public void initListViews() {
        initAdapter();
    }

    /* The fourth form (the onlooker page): the adapter set up in initAdapter, the list loaded in
       showLoading, hideLoading and showRefreshing. */
    public void initAdapter() {
    }

    public void showRefreshing() {
        refreshData();
    }

    /** Pull to refresh on or off. */
    public void setRefreshEnabled(boolean enabled) {
        setPullRefreshEnabled(enabled);
    }

    public void setLayoutAndAdapter(RecyclerView.LayoutManager layoutManager, syvelio.framework.adapter.MageAdapter adapter) {
        setLayoutManagerAndAdapter(layoutManager, adapter);
    }

    /** Loading more at the list's end, as the template does by default. */
    public void useDefaultLoadMore() {
        setLoadMoreEnabled(true);
    }

    public void setPageTitle(@StringRes int resID) {
        setBannerTitleRes(resID);
    }

    public void setEmptyPage(com.cyvaza.template.empty.EmptyStatus emptyStatus) {
        setEmptyStatus(emptyStatus);
    }

    /** The list is set up: the loading status until the first answer is in. */
    public void setupListView() {
        showLoading2();
    }

    public void showLoadingView() {
        showLoading2();
    }

    @Override
    public void onLoadMore() {
        onLoadMoreList();
    }

    public void onLoadMoreList() {
    }

    public void onReload() {
        onReloadList();
    }

    public void onReloadList() {
        onRefreshList();
    }

    @Override
    public void refreshData() {
        onRefreshList();
    }

    public void onRefreshList() {
    }

    public void onRetry() {
        onReload();
    }

    public void setListAdapter(syvelio.framework.adapter.MageAdapter adapter) {
        setAdapter(adapter);
    }

    /** The empty page that showEmptyPage shows. */
    public void addPageSet(com.cyvaza.template.empty.EmptyStatus emptyStatus) {
        setEmptyStatus(emptyStatus);
    }

    /** onCreate's setHasMore(true) comes before initViews sets the adapter: nothing to notify yet. */
    @Override
    public void notifyDataSetChanged() {
        if (getRecyclerView().getAdapter() != null) {
            super.notifyDataSetChanged();
        }
    }

    /** The list's first load: the loading status until the answer is in. */
    public void requestData() {
        showLoading2();
    }



}
