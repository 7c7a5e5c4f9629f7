/*
 * Shows the member video list in a pull-to-refresh RecyclerView. onCreate sets up the banner, the
 * refresh layout and the adapter, then asks MemberVideoPresenter for the list. The presenter
 * reports back through the MemberVideoView methods, which stop the refresh header and redraw the
 * adapter. A pull refresh resets the page index in MemberVideoDataManager to 1 and repeats the
 * request. The inherited isPullRefresh flag keeps the loading dialog hidden for that one request.
 */
package com.cyvaza.memberclub.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.adapter.MemberVideoAdapter;
import com.cyvaza.memberclub.data.MemberVideoDataManager;
import com.cyvaza.memberclub.interfaces.MemberVideoView;
import com.cyvaza.memberclub.presenters.MemberVideoPresenter;
import com.cyvaza.utils.ToastUtils;

/**
 * Description：会员视频列表扩展界面
 */
public class MemberVideoListActivity extends JY_Activity implements BannerCallback, RefreshCallback, MemberVideoView {

    // <editor-fold desc="View">

    private JY_BannerPresenter bannerPresenter;
    /**
     * Created once in onCreate and reused by onRefresh.
     */
    private MemberVideoPresenter videoPresenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MemberVideoAdapter videoAdapter;

    // </editor-fold>

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_framework_activity_recyclerview, null);
        setContentView(rootView);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_memberclub_video_list);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Only pull-down refresh is enabled on this layout; no further pages are requested from
        // this screen.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MemberVideoRefreshListener(this));

        videoAdapter = new MemberVideoAdapter(MemberVideoListActivity.this);
        // The adapter is attached before the first request, so the data callback only needs to
        // notify it.
        recyclerView.setAdapter(videoAdapter);

        videoPresenter = new MemberVideoPresenter(this);
        // The first load runs without isPullRefresh set, so needShowLoading shows the dialog for
        // page 1.
        videoPresenter.requestVideoList(this);
    }

    // <editor-fold desc="Callback">

    /**
     * 控件返回
     *
     * @param actionId 主标题左边图文被点
     */
    @Override
    public void onBannerActionClick(View view, int actionId) {
        if (actionId == 0) {
            this.finish();
        }
    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {
        // Setting this flag makes needShowLoading skip the dialog for this request. The pull header
        // is then the only progress shown.
        isPullRefresh = true;
        MemberVideoDataManager.getInstance().setPageIndex(1); // 刷新的时候，数据源重置
        videoPresenter.requestVideoList(this);
    }

    @Override
    public void onUserInfoChanged() {

    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadFailed(String errorMsg) {
        // The header is stopped on failure too, so a failed pull does not leave it spinning.
        refreshLayout.finishRefresh();
        ToastUtils.show(errorMsg, false);
    }

    /**
     * 绘制完成
     */
    @Override
    public void onVideoDataLoaded() {
        // The header is stopped before the list is redrawn with the new data.
        refreshLayout.finishRefresh();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏加载中布局
     */
    @Override
    public void needDismissLoading() {
        hideLoadingDialog();
    }

    /**
     * 显示加载中布局
     */
    @Override
    public void needShowLoading() {
        if (!isDestroyed && !isPullRefresh) {
            // Only a page-1 request shows the dialog.
            if (MemberVideoDataManager.getInstance().getPageIndex() == 1) {
                showLoadingDialog();
            }
        }
        // The flag is cleared on every call, so the next request shows the dialog again unless it
        // is another pull.
        isPullRefresh = false;
    }

    // </editor-fold>
}
