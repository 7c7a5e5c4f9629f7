/*
 * Base screen for a refreshable list: createContentView inflates the layout, initViews wires the
 * RecyclerView and pull-to-refresh view, and subclasses supply loadData and loadMore. refresh
 * resets paging to page 1 before loading, and finishRefresh clears the loading flag, stops the
 * spinner and resets the footer. The loading, hasMore and page fields are state shared with
 * subclasses, and the footer helpers switch the list footer between normal, loading and end
 * states.
 */
package com.cyvaza.re.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvaza.j_libs.layout.JRefreshLayout;
import com.cyvaza.j_libs.util.NetworkUtils;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.layouts.LayoutState;
import com.cyvaza.re.util.RecyclerStateHelper;
import com.cyvaza.re.util.ToastUtils;

public abstract class BaseRecyclerViewRefreshActivity extends CommTitleActivity {

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected com.cundong.recyclerview.d headerAdapter;
    private JRefreshLayout refreshLayout;
    protected View contentView;

    /**
     * Keeps refresh from starting a new load while one is in progress; finishRefresh sets it back
     * to false.
     */
    protected boolean loading = false;
    protected boolean hasMore = true;

    public int page = 1;

    private View emptyView;
    /**
     * Last known connectivity, starting true, so checkNetwork shows its toast only on a change
     * from connected to disconnected.
     */
    private boolean networkConnected = true;
    boolean firstLoad = true;

    /**
     * Wraps the adapter so header views can be added, keeping the unwrapped adapter in the adapter
     * field; unlike setAdapter it does not re-register the scroll listener.
     */
    public void setHeaderAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        headerAdapter = new com.cundong.recyclerview.d(adapter);
        recyclerView.setAdapter(headerAdapter);
    }

    public void addHeaderView(View view) {
        view.setBackgroundResource(2130838170);
        com.cundong.recyclerview.h.a(recyclerView, view);
    }
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Removing before adding stops repeated setAdapter calls, and the listener already added
        // in initViews, from registering the same listener twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    // 仅在网络由连接变为断开时提示一次
    private boolean checkNetwork() {
        boolean isConnected = NetworkUtils.isConnected(this);

        if(!isConnected && networkConnected){
            ToastUtils.show(2131231481,false);
        }
        networkConnected = isConnected;
        return isConnected;
    }




    @Override
    protected View createContentView(){
        contentView = View.inflate(this,2130968804,null);
        return contentView;
    }
    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout = (JRefreshLayout) findViewById(R.id.ptrlayout);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    protected abstract void loadData();

    /**
     * Does nothing while loading is true; otherwise paging restarts at page 1 with hasMore reset
     * before loadData runs.
     */
    public void refresh() {
        if (!loading) {
            hasMore = true;
            page = 1;
            loadData();
        }
    }

    public void finishRefresh() {
        loading = false;

        if (refreshLayout.a()) {
            refreshLayout.setRefreshing(false);
        }
        showNormalState();
    }

    protected void showNormalState() {
        RecyclerStateHelper.setFooterViewState(recyclerView, LayoutState.Normal);
    }

    protected void showLoading() {
        RecyclerStateHelper.setFooterViewState(this, recyclerView, 0, LayoutState.Loading, null);
    }

    protected void showTheEnd() {
        RecyclerStateHelper.setFooterViewState(this, recyclerView, 0, LayoutState.TheEnd, null);
    }

    protected abstract void loadMore();

    /**
     * Requires contentView from createContentView to be a RelativeLayout; the empty view is
     * stacked full-size over the list and starts hidden.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        RelativeLayout parent = (RelativeLayout) contentView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(this.emptyView,params);
        this.emptyView.setVisibility(View.GONE);
        this.emptyView.setClickable(false);
    }

    private com.cundong.recyclerview.a_2 scrollListener = new ScrollListener(this);

}
