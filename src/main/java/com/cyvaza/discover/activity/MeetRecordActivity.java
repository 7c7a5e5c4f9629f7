/*
 * Shows a paged list of meet records. MeetRecordPresenter loads pages while MeetDataManager holds
 * the current page number and list. SmartRefreshLayout handles only pull-to-refresh; paging goes
 * through a LoadMoreAdapter wrapped around MeetRecordAdapter. A pull sets isPullRefresh and resets
 * the page to 1, so the next needShowLoading skips the full-screen loader. An empty cached list,
 * after success or failure, replaces the list with a status view whose image and text change to
 * fit the cause.
 */
package com.cyvaza.discover.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.discover.R;
import com.cyvaza.discover.adapter.MeetRecordAdapter;
import com.cyvaza.discover.cache.MeetDataManager;
import com.cyvaza.discover.contract.MeetRecordView;
import com.cyvaza.discover.presenter.MeetRecordPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;

public class MeetRecordActivity extends JY_Activity implements BannerCallback, RefreshCallback,
        MeetRecordView {

    private MeetRecordPresenter presenter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MeetRecordAdapter adapter;

    //加载更多公共适配器
    private LoadMoreAdapter loadMoreAdapter;

    //数据为空的布局
    private ImageView  emptyImage;
    private TextView emptyText;

    @Override
    public void needShowLoading() {
        // A pull refresh shows its own indicator, so its load skips the full-screen loader.
        if (isDestroyed || isPullRefresh) {
            isPullRefresh = false;
            return;
        }
        // Only the first page gets the full-screen loader; later pages are left to the load-more
        // footer.
        if (MeetDataManager.getInstance().getPage() == 1) {
            showLoading2();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
        // Ends the pull indicator after every load, whether or not it started from a pull.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshRequested() {
        isPullRefresh = true;
        // The page is reset before loading so the presenter fetches from the first page.
        MeetDataManager.getInstance().setPage(1);
        presenter.load(this);
    }

    final void loadData() {
        presenter.load(this);
    }

    /**
     * 显示列表
     */
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        // The key must match the one registered in showEmptyView.
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * 初始化空页面
     */
    private void showEmptyView() {
        // Built once in onCreate; emptyImage and emptyText are kept so the data callbacks can
        // retarget the same view. They are null until this runs.
        View rootView = View.inflate(this, R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText = (TextView) rootView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_meet_have_no_data);
        getPageStatusManager().addStatusView("jy_a_page_status_empty",rootView);
        getPageStatusManager().attach(this);
    }

    /**
     * 隐藏列表
     */
    private void hideContent() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * 加载到数据了
     */
    @Override
    public void onDataLoaded() {
        // Clears the loading flag and re-enables paging after each result so the next scroll can
        // request another page.
        loadMoreAdapter.getLoadMoreController().setLoading(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);
        // Emptiness is judged on the whole cached list, so a later page that adds nothing leaves
        // the existing rows shown.
        if (MeetDataManager.getInstance().getList().size() == 0){
            emptyText.setText(R.string.jy_meet_have_no_data);
            emptyImage.setImageResource(R.drawable.jy_framework_no_user);
            hideContent();
        }
    }

    /**
     * 加载数据出错
     */
    @Override
    public void onDataError(String msg) {
        loadMoreAdapter.getLoadMoreController().setLoading(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);
        // With nothing cached, the error replaces the list as a no-network view. With rows already
        // shown, only a toast appears and the list stays.
        if (MeetDataManager.getInstance().getList().size() == 0) {
            emptyText.setText(R.string.jy_framework_have_no_network);
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            hideContent();
        } else {
            ToastUtils.show(msg, false);
        }
    }

    @Override
    public void onLoadMoreFinished(boolean isRemainEmpty) {
        showContent();
        // The loading flag is cleared only when isRemainEmpty is false.
        if (!isRemainEmpty) {
            loadMoreAdapter.getLoadMoreController().setLoading(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int viewId) {
        if (v.getId() == R.id. banner_btn_left1) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this,R.layout.jy_meet_activity_meet_record,null);
        setContentView(rootView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this,rootView);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleRes(R.string.jy_meet_record_title);

        showEmptyView();

        refreshLayout = findViewById(R.id.smartRefreshLayout);

        // SmartRefreshLayout's own load-more is off, since paging comes from the LoadMoreHelper
        // wrapper.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new MeetRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MeetRecordAdapter(this);

        recyclerView.setAdapter(adapter);

        // 加载更多封装类
        loadMoreAdapter = LoadMoreHelper.with(adapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new MeetLoadMoreListener(this)).into(recyclerView);

        presenter = new MeetRecordPresenter(this);

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
