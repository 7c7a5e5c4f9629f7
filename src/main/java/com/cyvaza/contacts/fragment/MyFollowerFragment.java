/*
 * Lists the users who follow the current user, with pull-to-refresh and paged load-more, reading
 * rows and counts from the FollowerCache singleton. Unlike the follow list, onReady always resets
 * to page 1 and reloads, so every selection of this tab fetches again. checkService adds a service
 * check. For position 0 it first puts the jy_contacts_buy_service_follower text on the empty view.
 * It then asks RequestBuilder to check service "15" with this fragment as callback, and a
 * successful reply is parsed into an ActionHandler and handled here. The status view, the loading
 * rules and the cache clearing in onDestroy follow the same pattern as MyFollowFragment.
 */
package com.cyvaza.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.service.interceptor.RequestBuilder;
import com.cyvaza.service.handler.ActionHandler;
import com.cyvaza.contacts.R;
import com.cyvaza.contacts.listener.FollowerListener;
import com.cyvaza.contacts.adapter.MyFollowerAdapter;
import com.cyvaza.contacts.cache.FollowerCache;
import com.cyvaza.contacts.presenter.FollowerPresenter;
import com.cyvaza.framework.listener.InterceptorCallback;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 谁喜欢我
 */
public class MyFollowerFragment extends JY_Fragment implements RefreshCallback, FollowerListener, InterceptorCallback {
    private MyFollowerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private FollowerPresenter presenter;
    private TextView emptyText;
    private ImageView emptyImage;

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_contacts_fragment_chatter;
    }

    @Override
    protected void initData() {
        // -----------以下是初始化列表相关-----------
        //获取组件
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // 创建Adapter并给RecyclerView绘制
        adapter = new MyFollowerAdapter(this);
        recyclerView.setAdapter(adapter);

        // 下拉刷新组件设置
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        // The layout's own load-more stays off because paging is done by the LoadMoreWrapper.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new FollowerPullRefreshListener(this));

        // 加载更多视图
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter)
                .setLoadMoreEnabled(true)
                .setListener(new FollowerLoadMoreListener(this))
                .into(recyclerView);

        // 初始化FollowerPresenter
        presenter = new FollowerPresenter(this);
    }

    @Override
    public void onReady() {
        Logger.log("ContactsActivity", "MyFollowerFragment======onPageSelected");
        // There is no cache check here, so each selection restarts at page 1 and issues a new
        // load.
        FollowerCache.getInstance().setPage(1);
        loadData();
    }

    /**
     * No action for this interceptor outcome or for the failure one below; only a successful reply
     * is acted on.
     */
    @Override
    public void onRequestInterceptorHasService() {
    }

    @Override
    public void onRequestInterceptorFail() {
    }

    /**
     * Builds a RequestBuilder for the named service, parses the JSON reply, casts the result to
     * ActionHandler and handles it with this fragment. A parse result of another type throws
     * ClassCastException.
     */
    @Override
    public void onRequestInterceptorSuccess(String serviceName, JSONObject responseObj) {
        ((ActionHandler) new RequestBuilder<>(serviceName).parse(responseObj)).handle(this);
    }

    /**
     * On an empty cache the image and text are set back to no-follower before showing, because an
     * earlier onRefreshDone or checkService may have left other content on the shared views.
     */
    @Override
    public void onDataRefreshed() {
        //刷新数据
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setNoMore(true);
        if (FollowerCache.getInstance().getList().size() <= 0) {
            emptyImage.setImageResource(R.drawable.jy_framework_no_user);
            emptyText.setText(R.string.jy_contacts_have_no_follower);
            showNoData();
        }
    }

    /**
     * Cached rows stay visible and the message is only toasted; with no rows the shared view gets
     * the no-network image and text.
     */
    @Override
    public void onRefreshDone(String result) {
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setNoMore(true);
        if (FollowerCache.getInstance().getList().size() > 0) {
            ToastUtils.show(result, false);
        } else {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            showNoData();
        }
    }

    /**
     * showContent runs first, so a page after an empty screen is shown again. On the last page a
     * new footer is inflated each time and handed to loadMoreAdapter with the follower total.
     */
    @Override
    public void onLoadMoreDone(boolean hasMore) {
        showContent();
        if (!hasMore) {
            loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
            // 显示脚部信息
            loadMoreAdapter.setNoMore(true);
            View footerView = View.inflate(getContext(), R.layout.jy_contacts_footer_contact_count, null);
            TextView countText = footerView.findViewById(R.id.tv_count);
            // Total followed by the suffix string; for example, 5 shows "5" plus the suffix text.
            countText.setText(FollowerCache.getInstance().getTotalCount() + getResString(R.string.jy_contacts_my_follower_count));
            loadMoreAdapter.setNoMoreView(footerView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {//拉取数据
        // A pull-triggered reload: needRefresh suppresses the full-page spinner, and paging state
        // is reset to page 1 with load-more enabled again.
        needRefresh = true;
        FollowerCache.getInstance().setPage(1);
        loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
        loadMoreAdapter.setNoMore(false);
        loadData();
    }

    /**
     * Redraws the list before anything else. Only position 0 replaces the empty text and shows the
     * status view. Every position still sends the check with id "15", with this fragment as both
     * context and InterceptorCallback.
     */
    @Override
    public void checkService(int position) {
        adapter.notifyDataSetChanged();
        if (position == 0) {
            emptyText.setText(R.string.jy_contacts_buy_service_follower);
            showNoData();
        }
        RequestBuilder
                .getInstance()
                .check(this, "15", MyFollowerFragment.this);
    }

    /***************************************** 初始化数据 ********************************************/

    final void loadData() {
        // Relies on the presenter created in initData.
        presenter.load(this);
    }

    /****************************************** loading ********************************************/

    @Override
    public void needDismissLoading() {
        finishRefresh();
        dismissLoading3();
    }

    @Override
    public void needShowLoading() {
        // The spinner appears only for a non-pull load of page 1; later pages and pulls show
        // nothing here.
        if (!needRefresh && FollowerCache.getInstance().getPage() == 1) {
            showLoading3();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any callback that writes to emptyImage or emptyText.
        initEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton drops the rows and paging state when the fragment goes away.
        FollowerCache.getInstance().clear();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /****************************************** 显示数据/无数据/无网络 ********************************************/

    private void initEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = view.findViewById(R.id.img_1);
        // Default content; the callbacks overwrite it per case on these same two views.
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText = view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_contacts_have_no_follower);
        getPageStatusPresenter().setStatusView("jy_f_page_status_empty", view);
        getPageStatusPresenter().setRefreshCallback(this);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    /**
     * Sets no image or text itself, so callers set the shared views before calling it.
     */
    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }
}
