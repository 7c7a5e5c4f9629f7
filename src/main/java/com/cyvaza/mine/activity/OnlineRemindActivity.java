/*
 * Lists online-status reminders with pull-to-refresh, a LoadMoreAdapter around the list adapter,
 * and a per-item cancel action. The OnlineRemindDataManager singleton holds the list and page that
 * every callback reads. The load-more wrapper holds a loading flag and an enabled flag. onCreate
 * creates the wrapper with load-more disabled. onRefresh sets loading, resets the page to 1 and
 * reloads. onLoadSuccess and onLoadFailed clear loading and turn load-more on, then show the
 * no-data or no-network view only when the list is empty. onItemAction sends a
 * CancelOnlineRemindRequest for the item's uid and passes the row position to
 * OnlineRemindItemCallback.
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
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.request.CancelOnlineRemindRequest;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.mine.R;
import com.cyvaza.mine.callbacks.OnlineRemindView;
import com.cyvaza.mine.adapter.OnlineRemindAdapter;
import com.cyvaza.mine.data.OnlineRemindDataManager;
import com.cyvaza.mine.presenter.OnlineRemindPresenter;
import com.cyvaza.utils.ToastUtils;

public class OnlineRemindActivity extends JY_Activity implements BannerCallback, RefreshCallback, OnlineRemindView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    OnlineRemindAdapter onlineAdapter;
    /**
     * Built by the LoadMoreHelper chain in onCreate; both load callbacks dereference it, so it
     * must exist before any result arrives.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * A new OnlineRemindPresenter is built for each load; the page it works on is whatever the
     * data manager holds.
     */
    private void loadData() {
        OnlineRemindPresenter presenter = new OnlineRemindPresenter(this);
        presenter.loadOnlineReminds(this);
    }
    private void showContentView() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }
    private void initEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = (TextView) view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_mine_remind_have_no_online_remind);
        getPageStatusManager().addStatusView("jy_a_page_status_empty",view);
        getPageStatusManager().bind(this);
    }
    @Override
    public void onDataLoaded() {
        showContentView();
        onlineAdapter.notifyDataSetChanged();
    }
    /**
     * position must be a valid index into the data manager's list, since its uid is read directly;
     * the callback gets the same position.
     */
    public void onItemAction(int position) {
        CancelOnlineRemindRequest request = new CancelOnlineRemindRequest(new OnlineRemindItemCallback(this,position));
        request.cancelRemind(getActivity(),OnlineRemindDataManager.getInstance().getItem(position).uid);
    }
    /**
     * Hides the list first, then switches the status view to the no-wifi icon and the
     * network-error text.
     */
    public void showNoNetwork() {
        recyclerView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText.setText(R.string.jy_mine_remind_have_no_online_remind);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }
    @Override
    public Context getContext() {
        return this;
    }
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }
    @Override
    public void onLoadFailed(String msg) {
        // Clears the loading flag set by onRefresh and turns load-more on; it starts disabled in
        // onCreate, so it is first enabled after the first result.
        loadMoreAdapter.getLoadMoreState().setLoading(false);
        onlineAdapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);
        // With items on screen the error appears only as a toast and the list stays; an empty list
        // switches to the no-network view.
        if (OnlineRemindDataManager.getInstance().getList().size() > 0) {
            ToastUtils.showToast(msg,false);
        } else {
            showNoNetwork();
        }
    }
    @Override
    public void onLoadSuccess(String msg) {
        loadMoreAdapter.getLoadMoreState().setLoading(false);
        onlineAdapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);
        // A result that leaves the shared list empty shows the no-data view; otherwise the
        // refreshed list stays visible.
        if (OnlineRemindDataManager.getInstance().getList().size() <= 0) {
            showNoData();
        }
    }
    @Override
    public void onRefresh() {
        // marks a pull-to-refresh so needShowLoading skips the loading dialog
        isPullRefresh = true;
        // Marks the wrapper as loading during the refresh; the next load callback clears it again.
        loadMoreAdapter.getLoadMoreState().setLoading(true);
        OnlineRemindDataManager.getInstance().setPage(1);
        loadData();
    }
    @Override
    public void needDismissLoading() {
        finishRefresh();
        dismissLoading2();
    }
    @Override
    public void needShowLoading() {
        // A dialog appears only for a non-pull, page-1 load while the activity lives; after
        // onRefresh the flag blocks it once and is then cleared below.
        if (!isDestroyed && !isPullRefresh && OnlineRemindDataManager.getInstance().getPage() == 1) {
            showLoading2();
        }
        isPullRefresh = false;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View framework = View.inflate(this,R.layout.jy_mine_activity_like_me,null);
        setContentView(framework);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this,framework);
        presenter.setBannerColor(Color.WHITE);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_mine_remind_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pageContent);
        // Load-more at the bottom of the refresh layout is off; paging goes through the
        // LoadMoreAdapter instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnlineRemindRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        onlineAdapter = new OnlineRemindAdapter(this);
        recyclerView.setAdapter(onlineAdapter);
        // The wrapper starts with load-more disabled and sends load-more events to
        // OnlineRemindLoadMoreListener.
        loadMoreAdapter = LoadMoreHelper.wrap(onlineAdapter).loadMoreEnabled(false).setOnLoadMoreListener(new OnlineRemindLoadMoreListener(this)).into(recyclerView);
        // initEmptyView runs before loadData so callbacks find the status view ready.
        initEmptyView();
        loadData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared list and page after super.onDestroy, so a later visit starts empty.
        OnlineRemindDataManager.getInstance().release();
    }
    @Override
    public void onBannerItemClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
    @Override
    public void onBannerTitleClick() {
    }
}
