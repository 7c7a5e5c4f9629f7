/*
 * Loads a list through RecentlyLoginTask into a RecyclerView and switches between the list and a
 * status view according to the result. onCreate sets up the banner and list, registers an
 * empty-state view with the page status manager under "jy_a_page_status_empty", then starts the
 * load with this activity as callback. Every result callback notifies the adapter; a failure keeps
 * the scroll view visible with its message in descText, while empty and network-error results hide
 * the scroll view and show the same status view with a different image and text.
 */
package com.cyvaza.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.mine.R;
import com.cyvaza.mine.adapter.RecentlyLoginAdapter;
import com.cyvaza.mine.callback.ListLoadCallback;
import com.cyvaza.mine.presenter.RecentlyLoginTask;

public class RecentlyLoginActivity extends JY_Activity implements BannerCallback, ListLoadCallback {

    /**
     * Refresh container; load-more is turned off in onCreate.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecentlyLoginAdapter recyclerAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private TextView descText;
    private NestedScrollView scrollView;
    public TextView emptyText;
    public ImageView emptyImage;

    private void loadData() {
        // The task receives this activity, and results come back through onLoadFailed, onLoadEmpty
        // or onLoadNetworkError.
        new RecentlyLoginTask(this).load(this);
    }

    @Override
    public void onLoadFailed(String msg) {
        // A failure is shown inside the page rather than the status view: the scroll view stays
        // visible and descText carries the message.
        showEmptyStatus();
        descText.setText(msg);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadEmpty(String msg) {
        recyclerAdapter.notifyDataSetChanged();
        showEmptyMessage(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 显示无数据内容
    public void showEmptyMessage(String message) {
        // The image is reset here because showNoNetwork puts the no-wifi image on the same shared
        // view.
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText.setText(message);
        scrollView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    private void showEmptyStatus() {
        // Makes the list area visible and hides the status view; only onLoadFailed calls it.
        scrollView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    @Override
    public void onLoadNetworkError(String message) {
        recyclerAdapter.notifyDataSetChanged();
        showNoNetwork();
    }

    // 显示无网络的提示
    public void showNoNetwork() {
        // Same status view as the empty case, with the no-wifi image and the no-network text.
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        scrollView.setVisibility(View.GONE);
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
    public void onBannerClick(View bannerView, int bannerID) {
        if (bannerView.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    private void initEmptyView() {
        // The status view is built once; the empty and no-network paths change its image and text
        // instead of creating new views.
        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setStatusListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View pageView = View.inflate(this, R.layout.jy_mine_activity_contact_me, null);
        setContentView(pageView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, pageView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_mine_recently_login_title);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pageContent);
        // Only the first page is shown; load-more stays disabled.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RecentlyLoginAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        descText = (TextView) findViewById(R.id.tv_desc);

        // emptyImage and emptyText are assigned here and the result callbacks use them, so this
        // runs before loadData.
        initEmptyView();

        loadData();
    }
}
