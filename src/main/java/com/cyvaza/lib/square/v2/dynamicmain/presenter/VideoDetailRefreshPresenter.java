/*
 * Configures the pull-to-refresh layout of the video detail fragment. The constructor only stores
 * the fragment and the layout. setupRefreshLayout must then be called to apply the look and
 * limits: transparent header colours, pull-down refresh enabled and load-more disabled.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.lib.square.v2.dynamicmain.fragment.JYVideoDetailFragment;

public class VideoDetailRefreshPresenter {

    private SmartRefreshLayout refreshLayout;

    private JYVideoDetailFragment fragment;

    /**
     * 构造函数
     * @param fragment 刷新控件所在Fragment
     * @param refreshLayout 刷新控件本身
     */
    public VideoDetailRefreshPresenter(JYVideoDetailFragment fragment, SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.fragment = fragment;
    }

    /**
     * 设置下拉刷新和上拉加载
     */
    public void setupRefreshLayout() {
        // 设置下拉刷新控件颜色
        refreshLayout.setPrimaryColorsId(android.R.color.transparent, android.R.color.transparent);

        refreshLayout.setDragRate(1f);

        // Sets the rebound duration to 150, applied when the layout springs back after a drag.
        refreshLayout.setReboundDuration(150);

        // The header is 30 high and the footer 50. The max-drag and trigger rates below are set
        // relative to these heights, for example a header max drag rate of 1.5 against a header
        // height of 30.
        refreshLayout.setHeaderHeight(30.0F);

        refreshLayout.setFooterHeight(50.0F);

        refreshLayout.setHeaderMaxDragRate(1.5f);

        refreshLayout.setFooterMaxDragRate(2.0f);

        refreshLayout.setHeaderTriggerRate(1.0f);

        refreshLayout.setFooterTriggerRate(1.0f);

        refreshLayout.setEnableRefresh(true);

        // With load-more disabled, only the pull-down refresh path stays active after setup.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 完成刷新
     */
    private void finishRefreshing(){
        refreshLayout.finishRefresh();
    }

    /**
     * 完成更多
     */
    private void finishLoading(){
        refreshLayout.finishRefresh();
    }

    /**
     * 重置是否可以刷新
     * @param canRefresh 是否开启
     */
    private void setRefreshEnabled(boolean canRefresh){
        refreshLayout.setEnableRefresh(canRefresh);
    }
}
