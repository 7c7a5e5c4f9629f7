/*
 * Shows the missed list from MissPresenter, with pull-to-refresh and no paging. onCreate registers
 * two status views with the page status manager before the first load. One is an empty layout
 * whose tip depends on the login user's sex and which carries a nearby-search button. The other is
 * a network error layout. Each callback shows one of the list, the empty view or the error view
 * and hides the others. The isPullRefresh flag keeps the full-screen loader out of pull refreshes,
 * as in the record list.
 */
package com.cyvaza.discover.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.discover.R;
import com.cyvaza.discover.adapter.MissAdapter;
import com.cyvaza.discover.cache.MissDataManager;
import com.cyvaza.discover.contract.MissView;
import com.cyvaza.discover.presenter.MissPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ToastUtils;

public class MissActivity extends JY_Activity implements BannerCallback, RefreshCallback, MissView {

    private JY_BannerPresenter bannerPresenter;
    private MissPresenter presenter;
    private RecyclerView recyclerView;

    private LoadMoreAdapter loadMoreAdapter;
    private SmartRefreshLayout refreshLayout;
    private MissAdapter adapter;

    @Override
    public void needShowLoading() {
        // A pull refresh shows its own indicator, so its load skips the full-screen loader.
        if (isDestroyed || isPullRefresh) {
            isPullRefresh = false;
            return;
        }
        // Only a first-page load shows the full-screen loader.
        if (MissDataManager.getInstance().getPage() == 1) {
            showLoading2();
        }

    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }


    private void showEmptyLayout() {
        int textRes;
        // Any value other than "m", null included, gets the other tip text.
        if ("m".equals(ExpressLayoutConfig.getLoginUser().sex)) {
            textRes = R.string.jy_missed_tip_step_one_f;
        } else {
            textRes = R.string.jy_missed_tip_step_one_m;
        }
        View rootView = LayoutInflater.from(this).inflate(R.layout.jy_miss_empty_layout, null);
        ((TextView) rootView.findViewById(R.id.tv_tip_1)).setText(textRes);
        Button nearbyButton = (Button) rootView.findViewById(R.id.search_nearby_btn);
        nearbyButton.setOnClickListener(new MissSearchNearbyListener(this));
        // The empty and error views use separate keys, so each can be shown or hidden on its own.
        getPageStatusManager().addStatusView("jy_a_page_status_empty", rootView);
        getPageStatusManager().attach(this);
    }

    private void showNetworkError() {
        View rootView = View.inflate(this, R.layout.jy_no_data_layout, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.img_1);
        imageView.setImageResource(R.drawable.jy_framework_no_wifi);
        TextView textView = (TextView) rootView.findViewById(R.id.txt_1);
        textView.setText(R.string.jy_network_not_available);
        getPageStatusManager().addStatusView("jy_a_page_status_data_error", rootView);
        getPageStatusManager().attach(this);
    }

    private void hideContent() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * Despite its name, hides the list and shows the error view.
     */
    private void hideNetworkError() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_data_error");
    }

    @Override
    public void onLoadFailed(String msg) {
        refreshLayout.finishRefresh();
        ToastUtils.show(msg, false);
        hideNetworkError();
        // The empty view is hidden after the error is shown, leaving only the error visible.
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void onBannerClick(View v, int viewId) {
        // Unlike the record screen, this compares the viewId argument; 0 closes the screen.
        if (viewId == 0) {
            finish();
        }
    }


    @Override
    public void onRefreshRequested() {
        isPullRefresh = true;
        MissDataManager.getInstance().setPage(1);
        presenter.load(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDataLoaded() {
        refreshLayout.finishRefresh();
        showContent();
        // The empty view is hidden by showContent, and this hides the error view, leaving only the
        // list.
        getPageStatusManager().hideStatus("jy_a_page_status_data_error");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_framework_activity_recyclerview, null);
        setContentView(rootView);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleRes(R.string.jy_miss_title);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MissRefreshListener(this));

        presenter = new MissPresenter(this);

        adapter = new MissAdapter(this);
        recyclerView.setAdapter(adapter);

        // Both status views are registered before the first load so any callback can switch to
        // them.
        showEmptyLayout();
        showNetworkError();

        presenter.load(this);
    }

    @Override
    public void onRefreshFailed() {
        refreshLayout.finishRefresh();
        // A failed refresh ends with the empty layout, not the network error view.
        getPageStatusManager().hideStatus("jy_a_page_status_data_error");
        hideContent();
    }
}
