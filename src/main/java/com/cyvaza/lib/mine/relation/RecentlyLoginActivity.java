/*
 * Shows a vertical list of recently logged-in users, with a time banner laid over it that stays
 * hidden until the first refresh returns rows. A refresh or load-more sets the refreshing or
 * loadingMore flag, moves the page held by the shared UserRelationLoader, and starts a
 * RecentLoginUsersLoader that reports back through the RelationTipView callbacks. Each callback
 * clears the flag it finds set and closes the matching indicator. It then fills the list, shows a
 * status page, or stops further load-more. greetUser and addFriend send an online-remind add or
 * cancel request for a row's user and remember its position, and the success callback removes that
 * row if it is still on screen.
 */
package com.cyvaza.lib.mine.relation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.cyvaza.lib.mine.relation.contract.RelationTipView;
import com.cyvaza.lib.mine.relation.pager.UserRelationLoader;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.mine.relation.holder.RecentlyLoginViewHolder;
import com.cyvaza.lib.mine.relation.request.RecentLoginUsersLoader;
import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.lib.profile.request.OnlineRemindRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

/**
 * 最近登录页面
 */

public class RecentlyLoginActivity extends JYFActivityListTemplate implements RelationTipView, OnlineRemindView {
    /**
     * These flags mark which load is in flight, so the result callbacks know whether to end a
     * refresh or a load-more; refreshing is checked first, so if both are set only the refresh is
     * closed.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    // 适配器
    private AdapterForActivity adapter;
    // 数据源
    private UserRelationLoader dataSource;
    // 布局管理器
    private LinearLayoutManager layoutManager;

    // 最近登录的时间
    private View timeTopView;
    /**
     * Filled with the time description passed to showRelationsWithTip after a refresh.
     */
    private TextView timeDescText;

    /**
     * Assigned only when the error view is created; showError, showEmpty and hideProgress set its
     * text before showing the error page.
     */
    private TextView errorText;

    /**
     * Position of the row last passed to greetUser or addFriend, read by onSetOnlineRemindSuccess
     * to pick the row to remove.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();
        setStatusBarColor(Color.WHITE);

        // Load-more stays off until a refresh returns a full first page, as decided in
        // showRelationsWithTip.
        getRefreshLayout().setLoadMoreEnabled(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Kept in a field so onSetOnlineRemindSuccess can ask which positions are on screen.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // 获取数据加载器
        dataSource = new UserRelationLoader();
        // 创建适配器
        adapter = AdapterFactory
                .createForActivity(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemViewType(int position) {
                        // Every row gets view type 1, which the builder maps to
                        // RecentlyLoginViewHolder.
                        return 1;
                    }
                })
                .setDataSource(dataSource)
                .addViewHolder(1, RecentlyLoginViewHolder.class)
                .build();

        return adapter;
    }

    // 网络不可用的情形
    @Override
    public View createNetErrorView(PageStatusLayout psl) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);
        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload starts only when the refresh layout reports it can refresh; otherwise the
                // tap does nothing.
                if (getRefreshLayout().canRefresh()) {
                    startRefresh();
                }
            }
        });
        return view;
    }

    // 出现错误的情形
    @Override
    public View createErrorView(PageStatusLayout psl) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, null, false);
        errorText = (TextView) view.findViewById(R.id.tv_error);

        TextView reloadView = (TextView) view.findViewById(R.id.tv_reload);
        // The error view's reload button gets its own label and restarts the refresh like the
        // network-error view.
        reloadView.setText(R.string.lib_square_question_to_launch);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRefreshLayout().canRefresh()) {
                    startRefresh();
                }
            }
        });
        return view;
    }

    @Override
    public void initTitleContainer(FrameLayout containerView) {
        // 导航栏
        View topView = View.inflate(this, R.layout.cr_top_banner_layout, null);
        topView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);
        ((TextView) (topView.findViewById(R.id.banner_title))).setText(R.string.jy_mine_recently_login_title);
        containerView.addView(topView);
    }

    @Override
    public void initOverlayContainer(FrameLayout containerView) {
        super.initOverlayContainer(containerView);
        // 最近登录的时间
        timeTopView = LayoutInflater.from(this).inflate(R.layout.jy_mine_recently_login_time_top_layout, null);
        timeDescText = (TextView) timeTopView.findViewById(R.id.tv_desc);
        // Hidden until a refresh that returns rows makes it visible.
        timeTopView.setVisibility(View.GONE);

        containerView.addView(timeTopView);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadingMore = true;
        // Moves the page held by dataSource forward before the request is sent.
        dataSource.nextPage();

        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        refreshing = true;
        // Back to page 1, and the no-more-data mark is cleared so a list that ran out can load
        // more again after a refresh.
        dataSource.setPage(1);
        setNoMoreData(false);

        loadData();
    }

    private void loadData() {
        // 获取数据
        RecentLoginUsersLoader loader = new RecentLoginUsersLoader(this);
        loader.loadPage(this);
    }

    @Override
    public void showRelationsWithTip(ArrayList<UserRelationBean> list, String recentlyLoginTimeDesc) {
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            // Cleared before the new rows are appended, so a refresh replaces the list instead of
            // adding to it.
            dataSource.clearData();
            timeDescText.setText(recentlyLoginTimeDesc);
            timeTopView.setVisibility(View.VISIBLE);
            // A first page of fewer than 10 rows turns load-more off. For example, 7 rows turns it
            // off, while 10 rows turns it on.
            getRefreshLayout().setLoadMoreEnabled(list.size() >= 10);
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }
        // Runs in both branches: after a refresh the list holds just this page, after a load-more
        // the page is appended; with neither flag set the rows are still appended.
        dataSource.addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            // A failed refresh shows the error page with the empty-list tip; a failed load-more
            // only marks no more data and keeps the rows already shown.
            errorText.setText(R.string.jy_mine_recently_login_time_empty_tips);
            showErrorPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showEmpty() {
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            errorText.setText(R.string.jy_mine_recently_login_time_empty_tips);
            showErrorPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showProgress() {
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            // On the refresh path this callback shows the network-error page, whose reload button
            // restarts the refresh.
            showNetErrorPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void hideProgress() {
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            // Here the error page carries the server-error text instead of the empty-list tip.
            errorText.setText(R.string.jy_mine_the_server_error);
            showErrorPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    public void greetUser(int position) {
        // The position is stored before the bounds check, so an out-of-range call still replaces
        // it; a position equal to or past the size stops here, so with 4 rows position 4 sends
        // nothing.
        currentPosition = position;
        if (position >= dataSource.getSize()) {
            return;
        }
        JYFUser user = dataSource.getItem(position);
        OnlineRemindRequest request = new OnlineRemindRequest(this);
        request.addOnlineRemind(getActivity(), user.uid, user.platform, "");
    }

    public void addFriend(int position) {
        currentPosition = position;
        if (position >= dataSource.getSize()) {
            return;
        }
        JYFUser user = dataSource.getItem(position);

        OnlineRemindRequest request = new OnlineRemindRequest(this);
        // Same flow as greetUser, but asks to cancel the remind for the row's user.
        request.cancelOnlineRemind(getActivity(), user.uid, user.platform, "");
    }

    @Override
    public void onSetOnlineRemindSuccess() {
        // The row is removed only if it lies in the visible range and its holder is a
        // RecentlyLoginViewHolder; for example, with rows 3 to 8 visible, position 5 is removed
        // and position 9 is left as it is.
        if (currentPosition >= layoutManager.findFirstVisibleItemPosition()
                && currentPosition <= layoutManager.findLastVisibleItemPosition()) {
            RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(currentPosition);
            if (viewHolder != null && viewHolder instanceof RecentlyLoginViewHolder) {
                dataSource.removeItem(currentPosition);
                adapter.notifyItemRemoved(currentPosition);
                // When the last row goes, the error page replaces the empty list, with whatever
                // text errorText last received.
                if (!(dataSource.getSize() != 0)) {
                    showErrorPage();
                }
            }
        }
    }

    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    // 回退按钮的点击监听器
    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onClickView(View view) {
            // The back arrow in the title bar closes the page.
            finish();
        }
    };
}
