/*
 * Lists nearby users in a pull-to-refresh, paged RecyclerView once fine location is granted and a
 * position is obtained. onCreate wires the banner, the refresh layout, NeighborListPresenter and a
 * LoadMoreHelper wrapper around the adapter, registers an empty-status view, then checks
 * ACCESS_FINE_LOCATION. A grant requests a position through LocationHelper; a pull refresh resets
 * the page index in the NeighborDataManager singleton to 1 and reloads. The presenter reports back
 * through the NeighborListView callbacks, which switch between the list and the status view and
 * drive the full-page indicator from that shared page index and the isPullRefresh flag.
 */
package com.cyvaza.discover.activity;

import android.Manifest;
import android.content.Context;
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
import syvelio.mage.log.Logger;

import com.cyvaza.discover.R;
import com.cyvaza.discover.behavior.NeighborListView;
import com.cyvaza.discover.adapter.NeighborListAdapter;
import com.cyvaza.discover.data.NeighborDataManager;
import com.cyvaza.discover.presenter.NeighborListPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationHelper;
import com.cyvaza.utils.ToastUtils;

public class NeighborListActivity extends JY_Activity implements BannerCallback, RefreshCallback, NeighborListView {

    /**
     * 标题栏
     */
    private JY_BannerPresenter bannerPresenter;

    /**
     * 下拉刷新控件
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 列表
     */
    private RecyclerView recyclerView;

    /**
     * 适配器
     */
    private NeighborListAdapter neighborAdapter;

    /**
     * 加载更多控制器
     */
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * presenter
     */
    NeighborListPresenter neighborPresenter;

    /**
     * Image and text of the registered status view, kept as fields so load results can change them
     * after registration.
     */
    ImageView noDataImage;
    TextView noDataText;

    /**
     * Permission set checked at the end of onCreate; a full grant arrives in onPermissionsGranted.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_neighbor_title);

        refreshLayout = findViewById(R.id.smartRefresh);
        // Pull-up loading on the refresh layout is off because paging goes through the
        // LoadMoreHelper wrapper below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new NeighborRefreshListener(this));

        neighborPresenter = new NeighborListPresenter(this);

        neighborAdapter = new NeighborListAdapter(this);

        // The wrapper, not neighborAdapter, is attached to the RecyclerView; loadMoreAdapter is
        // kept so each loaded page can clear its loading flag and re-enable paging.
        loadMoreAdapter = LoadMoreHelper
                .wrap(neighborAdapter)
                .enableLoadMore(true)
                .setLoadMoreListener(new RoomListLoadListener(this))
                .into(recyclerView);

        initEmptyView();

        // Checked last so the presenter, adapters and status view all exist before a grant can
        // start a location request.
        checkPermissions(permissions);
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

        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        noDataImage = emptyView.findViewById(R.id.img_1);
        noDataImage.setImageResource(R.drawable.jy_framework_no_wifi);
        noDataText = emptyView.findViewById(R.id.txt_1);
        getPageStatusManager().registerStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setStatusListener(this);

    }

    /**
     * Hides the list and shows the status view registered under "jy_a_page_status_empty"; this key
     * must match the one used in initEmptyView.
     */
    final void hideEmptyState() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * Shows the list again and hides the same status view.
     */
    private void showEmptyState() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        Logger.debug("全部权限已申请成功!");
        // 获取坐标
        requestLocationPermission();
    }

    /**
     * 获取定位
     */
    private void requestLocationPermission() {
        // Shows the full-page indicator, then asks LocationHelper for a position; the result goes
        // to NeighborLocationListener, which holds this activity.
        showLoading2();
        LocationHelper.requestLocation(this, new NeighborLocationListener(this));
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions) {
        super.onPermissionDenied(deniedPermissions);
        Logger.debug("=====权限被拒绝=====");
    }

    @Override
    public void onRefreshStart() {
        // Set before the load so needShowLoading skips the full-page indicator while the refresh
        // header already shows progress.
        isPullRefresh = true;
        // 重置页码
        NeighborDataManager.getInstance().setPageIndex(1);
        neighborPresenter.load(this);
    }

    @Override
    public void onListLoaded() {
        refreshLayout.finishRefresh();
        // A count of zero or less shows the status view with the location-failure text and leaves
        // paging untouched; otherwise the list is shown, the footer's loading flag is cleared and
        // paging is enabled again so scrolling can request the next page.
        if (NeighborDataManager.getInstance().getCount() <= 0) {
            hideEmptyState();
            noDataImage.setImageResource(R.drawable.jy_framework_no_wifi);
            noDataText.setText(R.string.jy_framwork_fail_to_location);
        } else {
            showEmptyState();
            loadMoreAdapter.getLoadMoreStatus().setLoading(false);
            neighborAdapter.notifyDataSetChanged();
            loadMoreAdapter.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onLoadError(String error) {
        // The refresh header is stopped on every outcome, so a failed pull refresh does not keep
        // spinning.
        refreshLayout.finishRefresh();
        ToastUtils.show(error, false);
        // The server's error text replaces the status text, so the same message appears in the
        // toast and on the page.
        hideEmptyState();
        noDataImage.setImageResource(R.drawable.jy_framework_no_wifi);
        noDataText.setText(error);
    }

    @Override
    public void onLoadEmpty() {
        refreshLayout.finishRefresh();
        // Unlike onListLoaded with zero items, this keeps the list visible instead of showing the
        // status view.
        showEmptyState();
        neighborAdapter.notifyDataSetChanged();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        // The full-page indicator is shown only for page index 1, and not for a pull refresh.
        if(!isDestroyed && !isPullRefresh){
            if (NeighborDataManager.getInstance().getPageIndex() == 1) {
                showLoading2();
            }
        }
        // Cleared on every call, so only the first load after a pull refresh skips the indicator.
        isPullRefresh = false;
    }


}
