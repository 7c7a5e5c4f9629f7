/*
 * Shows a paged, pull-to-refresh list of users who viewed the current user. The rows live in the
 * UPlusDataManager2 singleton, which is both the adapter's data provider and the page counter.
 * onCreate wires up the list layout, adapter and status pages, then RecentlyViewedPresenter starts
 * the first load. Results come back through onDataLoaded or one of the two failure callbacks. The
 * flags refreshing and loadingMore record which kind of request is in flight, so each callback
 * knows whether to replace rows, append them or roll the page back; with neither flag set, a
 * callback is handled as the first load.
 */
package com.cyvaza.youplus.contact;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.syvelio.ui.behavior.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.view.status.EmptyPageBuilder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.framework.url.ApiPaths;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.ContactListener;
import com.cyvaza.youplus.data.UPlusDataManager2;
import com.cyvaza.youplus.presenter.RecentlyViewedPresenter;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.viewholder.URecentlyViewedViewHolder;

import java.util.List;

/**
 * 谁看过我
 */
public class URecentlyViewedActivity extends JY_Activity implements BannerCallback, PageBehavior, LoadMoreBehavior, ContactListener {
    private ListTemplateLayout listLayout;
    private RecentlyViewedPresenter loader;
    private AdapterForActivity adapter;
    /**
     * Set by onRefresh and cleared by the next result callback. The callbacks check it before
     * loadingMore.
     */
    private boolean refreshing = false;
    /**
     * Set by onLoadMore and cleared by the next result callback, so a finished load-more is not
     * mistaken for a first load.
     */
    private boolean loadingMore = false;
    public int src;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View activityView = View.inflate(this, R.layout.up_activity_recently_viewed, null);
        setContentView(activityView);

        // 配置banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, activityView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.up_recently_viewed);
        bp.showRightButton1Drawable(R.drawable.ic_uplus_plus, true);

        // Falls back to 330004 when the intent has no "src" extra.
        src = getIntent().getIntExtra("src", 330004);

        // 配置RecyclerView
        listLayout = findViewById(R.id.list_layout);
        // The adapter reads its rows from the UPlusDataManager2 singleton. Every change to that
        // data must therefore be followed by notifyDataSetChanged, which each callback below does
        // at its end. Only view type 0 is registered.
        adapter = AdapterBuilder.from(URecentlyViewedActivity.this, new RecentlyViewedCreatorHelper(this))
                .registerHolder(0, URecentlyViewedViewHolder.class).setDataProvider(UPlusDataManager2.getInstance()).build();
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setLoadMoreBehavior(URecentlyViewedActivity.this);
        listLayout.setRefreshUiBehavior(URecentlyViewedActivity.this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setRecyclerViewAdapter(adapter);

        // 配置空页面
        initStatusViews();

        // 与服务器请求数据的代理类
        loader = new RecentlyViewedPresenter(this);

        // 加载数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UPlusDataManager2 is a singleton, so it is not tied to this activity's lifetime. This
        // releases it when the screen closes.
        UPlusDataManager2.getInstance().release();
    }

    @Override
    public void notifyListeners(View view, int leftButtonCount) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_btn_right1) {
            ActivityLauncher
                    .forPage(289000)
                    .putString("url", ApiPaths.getUrl(this, 330004))
                    .start(this);
        }
    }

    @Override
    public void onPageIdle() {

    }

    @Override
    public void onBannerCustomAction() {

    }

    @Override
    public void needShowProgress() {

    }

    @Override
    public void needDismissProgress() {

    }

    private void initStatusViews() {
        // 无数据时候的空页面
        EmptyPageBuilder emptyBuilder = new EmptyPageBuilder();
        emptyBuilder.setIconRes(R.drawable.jy_framework_icon_no_data)
                .setMessage(getString(R.string.jy_contacts_recently_viewed_you_empty_prompt))
                .setShowButton(false)
                .setClickListener(getContext(), new RecentlyViewedEmptyClickListener(this));
        // The keys given here must match the ones later passed to showStatusPage in the load
        // callbacks.
        listLayout.addStatusPage("jy_a_page_status_empty", emptyBuilder.build());

        // 网络错误时的空页面
        EmptyPageBuilder networkErrorBuilder = new EmptyPageBuilder();
        networkErrorBuilder.setClickListener(getContext(), new RecentlyViewedNetworkErrorClickListener(this));
        listLayout.addStatusPage("jy_a_page_status_bad_network", networkErrorBuilder.build());
    }

    final void loadData() {
        // The page to request is held in UPlusDataManager2. onRefresh sets it to 1 and onLoadMore
        // advances it before calling this.
        loader.load(this);
    }

    @Override
    public void onLoadFailed() {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            // Rolls back the page that onLoadMore advanced to, so the next load-more asks for the
            // same page again. For example, a failure on page 3 sets the page back to 2.
            UPlusDataManager2.getInstance().setPage(UPlusDataManager2.getInstance().getPage() - 1);
            listLayout.finishLoadMore();
        } else {
            UPlusDataManager2.getInstance().clearData();
            // The network-error page appears only when the first page of a first load fails.
            if (UPlusDataManager2.getInstance().getPage() == 1) {
                listLayout.showStatusPage("jy_a_page_status_bad_network");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFailed() {
        // Mirrors onLoadFailed, except that a first-load failure on page 1 shows the empty page
        // instead of the network-error page.
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            UPlusDataManager2.getInstance().setPage(UPlusDataManager2.getInstance().getPage() - 1);
            listLayout.finishLoadMore();
        } else {
            UPlusDataManager2.getInstance().clearData();
            if (UPlusDataManager2.getInstance().getPage() == 1) {
                listLayout.showStatusPage("jy_a_page_status_empty");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the page advances and the request starts, so onDataLoaded appends
        // the result instead of replacing the rows.
        loadingMore = true;
        UPlusDataManager2.getInstance().nextPage();
        loadData();
    }

    @Override
    public void onDataLoaded(List<UPUserInfo> userList) {
        // A refresh replaces all rows. An empty result also turns off load-more, and a non-empty
        // one turns it back on.
        if (refreshing) {
            // 下拉刷新开始的最新数据。
            refreshing = false;
            listLayout.finishRefresh();

            UPlusDataManager2.getInstance().clearData();
            if (userList.size() != 0) {
                UPlusDataManager2.getInstance().addData(userList);
                listLayout.getLoadMoreAdapter().setLoadMoreEnabled(true);
            } else {
                // 服务器告知没有最新数据，UI上关闭加载更多功能。
                listLayout.getLoadMoreAdapter().setLoadMoreEnabled(false);
            }

        } else if (loadingMore) {
            // 上拉加载更多的最新数据。
            loadingMore = false;
            // A load-more result is appended. An empty one only ends the footer's loading state.
            if (userList.size() != 0) {
                UPlusDataManager2.getInstance().addData(userList);
            } else {
                // 服务器告知没有更多数据。
                listLayout.finishLoadMore();
            }
        } else {
            // 页面首次加载。
            UPlusDataManager2.getInstance().clearData();
            // On a first load, fewer than 10 rows counts as the last page. For example, 7 rows
            // calls finishLoadMore, while exactly 10 leaves load-more open.
            if (userList != null && userList.size() != 0) {
                UPlusDataManager2.getInstance().addData(userList);
                if (userList.size() < 10) {
                    // 服务器告知没有更多数据。
                    listLayout.finishLoadMore();
                }
            } else {
                // An empty first load shows the empty page only when the page counter is still 1.
                if (UPlusDataManager2.getInstance().getPage() == 1) {
                    listLayout.showStatusPage("jy_a_page_status_empty"); // 没有数据，显示空页面
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the refresh fetches from the start. onDataLoaded then clears the old
        // rows before adding the new ones.
        refreshing = true;
        UPlusDataManager2.getInstance().setPage(1);
        loadData();
    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        // Creates a new header object on every call.
        return new JY_RefreshHeader(getActivity());
    }
}
