/*
 * Loads a list through WhoLikeMeTask into a RecyclerView and switches between the list and a
 * status view by result. onCreate sets up the banner and list, registers one status view under
 * "jy_a_page_status_empty", then starts the load with this activity as callback. Data shows the
 * list and hides the status view; empty and failed results hide the list and show that same view,
 * with the no-data image and text or the no-wifi image and no-network text.
 */
package com.cyvaza.mine.activity;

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
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.mine.R;
import com.cyvaza.mine.adapter.WhoLikeMeAdapter;
import com.cyvaza.mine.callback.LikeListLoadCallback;
import com.cyvaza.mine.presenter.WhoLikeMeTask;

public class WhoLikeMeActivity extends JY_Activity implements BannerCallback, LikeListLoadCallback {

    /**
     * Refresh container; load-more is turned off in onCreate.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WhoLikeMeAdapter recyclerAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    public TextView emptyText;
    public ImageView emptyImage;

    private void loadData() {
        // The task receives this activity, and results come back through onDataReceived,
        // onDataEmpty or onLoadFailed.
        new WhoLikeMeTask(this).load(this);
    }

    @Override
    public void onDataReceived() {
        // The list is made visible before the adapter is notified, undoing an earlier empty or
        // failed state.
        showContent();
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataEmpty() {
        recyclerAdapter.notifyDataSetChanged();
        showEmptyState();
    }

    @Override
    public void onLoadFailed() {
        // A failed load is shown with the no-network status view.
        recyclerAdapter.notifyDataSetChanged();
        showNoNetwork();
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 显示无数据内容
    public void showEmptyState() {
        // Text and image are set again because showNoNetwork overwrites both on the shared status
        // view.
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText.setText(R.string.jy_mine_like_me_no_data);
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    // 显示无网络的提示
    public void showNoNetwork() {
        // Same status view as the empty case, with the no-wifi image and the no-network text.
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onBannerClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    private void initEmptyView() {
        // The status view is built once with the no-data image and text; later states swap only
        // its image and text.
        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_mine_like_me_no_data);
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setStatusListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View pageView = View.inflate(this, R.layout.jy_mine_activity_like_me, null);
        setContentView(pageView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, pageView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_mine_like_me_title);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pageContent);
        // Only the first page is shown; load-more stays disabled.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new WhoLikeMeAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);

        // emptyImage and emptyText are assigned here and the result callbacks use them, so this
        // runs before loadData.
        initEmptyView();

        loadData();
    }
}
