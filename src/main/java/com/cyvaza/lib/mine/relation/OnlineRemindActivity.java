/*
 * Lists users with online reminders and lets a row's reminder be cancelled. Two flags record
 * whether the pending load came from pull-to-refresh or load-more. Each loader callback uses them
 * to decide which finish call to make and whether to clear the list or show a status view.
 * Cancelling stores the clicked position in clickedPosition, which the success callback reads
 * later to remove that row. Loading requests use this activity as the page view, and cancel
 * requests use it as the reminder view.
 */
package com.cyvaza.lib.mine.relation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.RelationPageView;
import com.cyvaza.lib.mine.relation.pager.UserRelationLoader;
import com.cyvaza.lib.mine.relation.request.OnlineRemindLoader;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.mine.relation.holder.OnlineRemindViewHolder;
import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.lib.profile.request.OnlineRemindRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

/**
 * 上线提醒页
 */
public class OnlineRemindActivity extends JYFActivityListTemplate implements RelationPageView, OnlineRemindView {
    // 上拉加载还是下拉刷新
    private boolean refreshing = false;
    /**
     * Each callback resets whichever flag is set. refreshing is checked first, so if both are set,
     * only the refresh path runs.
     */
    private boolean loadingMore = false;

    // 当前页面的数据源
    private UserRelationLoader dataSource;
    /**
     * Kept so row removal can use notifyItemRemoved rather than a full refresh.
     */
    private AdapterForActivity adapter;
    // 列表管理器
    private LinearLayoutManager layoutManager;

    // 当前点击的位置
    private int clickedPosition = 0;

    // 空区域的控件
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView tipText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏设置
        initStatusBar();
        setStatusBarColor(-1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Kept for the visible-range check in onSetOnlineRemindSuccess.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        dataSource = new UserRelationLoader();
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int i) {
                // Every row uses view type 1, which matches the bindHolder key below.
                return 1;
            }
        }).bindData(dataSource).bindHolder(1, OnlineRemindViewHolder.class).build();

        return adapter;
    }

    @Override
    public View createNetErrorView(PageStatusLayout layout) {
        View badNet = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, layout, false);
        TextView reloadText = badNet.findViewById(R.id.tv_reload);
        // Retry leaves the error view first, then starts a refresh through the refresh layout.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                showContentStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return badNet;
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, layout, false);

        emptyImage = emptyLayout.findViewById(R.id.iv_error);
        emptyImage.setImageResource(R.drawable.jy_mine_icon_empty);
        // Kept as a field because the failure callbacks change this text before showing the empty
        // state.
        emptyText = emptyLayout.findViewById(R.id.tv_error);
        TextView mText = emptyLayout.findViewById(R.id.tv_reload);
        mText.setVisibility(View.GONE);

        return emptyLayout;
    }

    @Override
    public void initTopBanner(FrameLayout layout) {
        View topBanner = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, layout, false);
        topBanner.findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);
        ((TextView) topBanner.findViewById(R.id.banner_title)).setText(R.string.lib_profile_online_remind);

        layout.addView(topBanner);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // The flag is set before the request, so the callback knows to finish load-more rather
        // than refresh.
        loadingMore = true;
        dataSource.nextPage();
        requestOnlineList();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // Resetting to page 1, clearing the no-more-data flag and re-enabling load-more undo any
        // end-of-list state left by the previous load.
        refreshing = true;
        dataSource.setCurrentPage(1);
        setNoMoreData(false);
        getRefreshLayout().setEnableLoadMore(true);
        requestOnlineList();
    }

    /**
     * 请求上线提醒列表
     */
    private void requestOnlineList() {
        // 请求数据
        new OnlineRemindLoader(this).loadPage(OnlineRemindActivity.this, dataSource.getCurrentPage());
    }

    @Override
    public void showRelations(ArrayList<UserRelationBean> data) {
        if (refreshing) {
            refreshing = false;

            // 显示刷新完毕
            finishRefresh();
            // Old rows are cleared only after a refresh, so load-more results are appended to the
            // rows already shown.
            dataSource.clear();
            // 如果服务器返回的数据量不足10条，则返回数据已经到底
            if (data.size() < 10) {
                // A short first page ends paging; for example, 7 rows disables load-more, while 10
                // rows keeps it enabled.
                getRefreshLayout().setEnableLoadMore(false);
            }
        } else if (loadingMore) {
            loadingMore = false;
            // 显示加载完毕
            finishLoadMore();
        }

        // If neither flag is set, the data is still appended without clearing.
        dataSource.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadEmpty() {
        // An empty refresh shows the empty view with the empty-list tip, while an empty load-more
        // just marks the list as complete.
        if (refreshing) {
            refreshing = false;

            // 显示刷新完毕
            finishRefresh();
            emptyText.setText(R.string.jy_mine_online_list_empty_tips);
            this.showEmptyStatus();
        } else if (loadingMore) {
            loadingMore = false;
            // 显示加载完毕
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // A failure is handled in the same way as an empty result, including the empty-list tip.
        if (refreshing) {
            refreshing = false;

            // 显示刷新完毕
            finishRefresh();
            emptyText.setText(R.string.jy_mine_online_list_empty_tips);
            this.showEmptyStatus();
        } else if (loadingMore) {
            loadingMore = false;
            // 显示加载完毕
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onServerError() {
        // Same as the other failure paths, except that the empty view shows the server-error text.
        if (refreshing) {
            refreshing = false;

            // 显示刷新完毕
            finishRefresh();
            emptyText.setText(R.string.jy_mine_the_server_error);
            this.showEmptyStatus();
        } else if (loadingMore) {
            loadingMore = false;
            // 显示加载完毕
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onNetworkError() {
        // A failed refresh shows the network-error view with its retry button; a failed load-more
        // stops paging.
        if (refreshing) {
            refreshing = false;

            // 显示刷新完毕
            finishRefresh();
            this.showNetErrorStatus();
        } else if (loadingMore) {
            loadingMore = false;
            // 显示加载完毕
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    /**
     * 关闭列表中指定位置用户的上线提醒
     */
    public void sendOnlineRemind(int position, String pageId) {
        // The position is stored before the range check, so an out-of-range call still overwrites
        // clickedPosition. A later success callback acts on the most recently stored position.
        clickedPosition = position;
        if (position >= dataSource.getCount()) {
            return;
        }

        final JYFUser user = dataSource.getItem(position);
        // The cancel request uses the user's uid and platform together with the caller's pageId;
        // its result arrives through onSetOnlineRemindSuccess.
        new OnlineRemindRequest(this).cancelOnlineRemind(getActivity(), user.uid, user.platform, pageId);
    }

    /**
     * 关闭上线提醒成功回调
     */
    @Override
    public void onSetOnlineRemindSuccess() {
        // A row is removed only while it is on screen; for example, with rows 3 to 9 visible,
        // clickedPosition 12 returns here and the row is kept.
        if (clickedPosition < layoutManager.findFirstVisibleItemPosition() || clickedPosition > layoutManager.findLastVisibleItemPosition()) {
            return;
        }

        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(clickedPosition);
        if (holder != null && holder instanceof OnlineRemindViewHolder) {
            // Removing the last row switches to the empty view with the empty-list tip.
            dataSource.remove(clickedPosition);
            adapter.notifyItemRemoved(clickedPosition);
            if (dataSource.getCount() == 0) {
                emptyText.setText(R.string.jy_mine_online_list_empty_tips);
                showEmptyStatus();
            }
        }
    }

    @Override
    public void needShowLoading() {
        // Routes the request's loading indicator to the template's showLoading2 and hideLoading2
        // pair.
        this.showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    //------------------------------------------------------------------------------------------------- 监听器

    /**
     * 标题键的点击监听
     */
    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Attached only to the banner's back arrow, so it finishes the activity without
            // checking the view id.
            finish();
        }
    };

}
