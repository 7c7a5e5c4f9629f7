/*
 * Shows a vertical list of users titled from the "title" extra and fills it through
 * UserDataLoader. The loader calls back through OnlineUserCallback: needShowLoading and
 * needDismissLoading bracket a request, and onDataReceived, onDataEmpty or onLoadError reports the
 * outcome. Those callbacks choose between the list and the empty view by reading the page and list
 * size of the shared UserSearchManager singleton. Pull-to-refresh resets that page to 1 before
 * reloading. The singleton is released when the page is destroyed.
 */
package com.cyvaza.search.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.refresh.RefreshListener;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.search.R;
import com.cyvaza.search.adapter.UserAdapter;
import com.cyvaza.search.cache.UserSearchManager;
import com.cyvaza.search.callback.OnlineUserCallback;
import com.cyvaza.search.presenter.UserDataLoader;
import com.cyvaza.util.ToastUtil;

/**
 * 搜索结果页（在线用户）
 */

public class OnlineUserActivity extends JY_Activity implements BannerListener, RefreshListener, OnlineUserCallback {

    private RefreshPresenter refreshPresenter;
    private RecyclerView resultRecycler;
    private UserAdapter userAdapter;
    private UserDataLoader userPresenter;
    private TextView emptyText;
    private ImageView emptyIcon;

    /**
     * Banner title read from the intent before super.onCreate; null if the caller sent no "title"
     * extra.
     */
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 获取上个页面传过来的 title
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_search_activity_search_result, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        // 设置 title
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(title);

        // Bound to the inflated layout with this activity as listener, so pull gestures arrive at
        // onRefresh.
        refreshPresenter = new RefreshPresenter(this, view);

        // 获取控件
        resultRecycler = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        resultRecycler.setLayoutManager(linearLayoutManager);

        // 初始化空页面视图
        setupEmptyView();

        // 初始化列表
        userAdapter = new UserAdapter(this);
        resultRecycler.setAdapter(userAdapter);

        // 数据加载器
        userPresenter = new UserDataLoader(this);
        // The inherited refresh flag is cleared so that the first load counts as a normal load and
        // needShowLoading can show the dialog.
        isPullRefresh = false;
        loadUsers();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int index) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onRetry() {
    }

    /**
     * 初始化空页面
     */
    private void setupEmptyView() {
        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyIcon.setImageResource(R.drawable.jy_framework_no_user);
        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_search_have_no_search_user);
        // The empty view is registered under the same key that hideResults and showResults toggle.
        // This activity becomes the status listener, and its onRetry does nothing.
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setListener(this);
    }

    /**
     * 隐藏结果列表
     */
    private void hideResults() {
        resultRecycler.setVisibility(View.GONE);
        // The list is hidden and the registered status view shown in its place; the icon and text
        // are set by the caller first.
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * 显示结果列表
     */
    private void showResults() {
        resultRecycler.setVisibility(View.VISIBLE);
        // Undoes hideResults, hiding the status view under the same key.
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // Marks the load as a pull refresh so that needShowLoading skips the dialog while the
        // refresh indicator is showing.
        isPullRefresh = true;
        // 重置页码
        UserSearchManager.getInstance().setPage(1);
        loadUsers();
    }

    /**
     * 加载列表
     */
    private void loadUsers() {
        // Results come back asynchronously through the callback methods of this activity.
        userPresenter.load(this);
    }

    /**
     * 非下拉刷新且加载第一页时显示加载框
     */
    @Override
    public void needShowLoading() {
        // Example: on launch the flag is false and the page is 1, so the dialog shows. After a
        // pull refresh the flag is true, so no dialog appears even though the page is 1.
        if (!isPullRefresh && UserSearchManager.getInstance().getPage() == 1) {
            showLoading();
        }
    }

    /**
     * 结束刷新并隐藏加载框
     */
    @Override
    public void needDismissLoading() {
        // Ends both indicators on every completion, whichever of them was started.
        refreshPresenter.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onDataReceived() {
        showResults();
        // showResults comes first so the list reappears if an earlier empty or error result had
        // swapped in the status view.
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataEmpty() {
        userAdapter.notifyDataSetChanged();
        // An empty later page keeps the rows already loaded; an empty first page has cleared them,
        // and the empty view appears only when no rows are left.
        if (UserSearchManager.getInstance().getList().size() == 0) {
            // Icon and text are set again because onLoadError may have left the network-error
            // versions in the shared empty view.
            emptyIcon.setImageResource(R.drawable.jy_framework_no_user);
            emptyText.setText(R.string.jy_search_have_no_search_user);
            hideResults();
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        userAdapter.notifyDataSetChanged();
        // With rows already shown, an error only raises a toast and keeps the list. With none, the
        // empty view switches to the no-network image and message.
        if (UserSearchManager.getInstance().getList().size() > 0) {
            ToastUtil.show(errorMsg, false);
        } else {
            emptyIcon.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            hideResults();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared UserSearchManager when this page goes away, after the base class
        // teardown.
        UserSearchManager.getInstance().release();
    }
}
