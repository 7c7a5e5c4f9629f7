/*
 * Base for fragments that show a paged RecyclerView in a pull-to-refresh layout, with an optional
 * empty view and an ad strip. initViews finds the views and hides emptyContainer. Only under a
 * DesktopActivity host does it load an ad into bottomLayout and register AdUpdateReceiver, which
 * onDestroy unregisters when present. onActivityCreated calls loadData for the first load. refresh
 * sets firstLoad and then goes through loadMore, so subclasses implement both. Footer and list
 * states change through RecyclerStateHelper, while showEmptyView and showContent swap the empty
 * view and the list.
 */
package com.cyvaza.re.ui.fragment;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cundong.recyclerview.d;
import com.cundong.recyclerview.h;
import com.cyvaza.j_libs.layout.JRefreshLayout;
import com.cyvaza.j_libs.log.AppLog;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.ui.layouts.LayoutState;
import com.cyvaza.re.util.RecyclerStateHelper;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

public abstract class BaseRefreshFragment extends BaseFragment {
    /**
     * refresh sets firstLoad to true before calling loadMore. page starts at 1 and is not changed
     * in this class.
     */
    public boolean firstLoad = true;
    public int page = 1;
    protected LinearLayout rootLayout;
    protected d wrapperAdapter;
    protected RelativeLayout emptyContainer;
    protected View statusView;
    LinearLayout bottomLayout;
    GifImageView gifImage;
    private RecyclerView recyclerView;
    private JRefreshLayout refreshLayout;
    /**
     * Stays null unless the host is a DesktopActivity.
     */
    private AdUpdateReceiver receiver;
    private View emptyView;

    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String message) {
        AppLog.log("Coder", "serchFragment---removeGifImg");
        bottomLayout.removeView(gifImage);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getHostContext(), R.layout.e_refresh_layout, null);
    }

    /**
     * Only the d wrapper is kept; the plain adapter is not stored, unlike in
     * AbsRefreshRecyclerViewFragment.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        wrapperAdapter = new d(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * The header gets its grey bottom-line background before h.a attaches it to recyclerView.
     */
    public void addHeaderView(View view) {
        view.setBackgroundResource(R.drawable.e_shape_grey_solid_bottom_1px);
        h.a(recyclerView, view);
    }

    @Override
    protected void initViews() {
        rootLayout = (LinearLayout) findView(R.id.rootLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(Color.WHITE);
        refreshLayout = (JRefreshLayout) findView(R.id.refreshView);
        refreshLayout.setOnRefreshListener(new BaseRefreshListener(this));

        emptyContainer = (RelativeLayout) findView(R.id.emptyContainer);
        statusView = findView(R.id.statusView);
        emptyContainer.setVisibility(View.GONE);

        // Under any other host, bottomLayout, gifImage and receiver all stay null.
        if (getActivity() instanceof DesktopActivity) {
            bottomLayout = (LinearLayout) findView(R.id.bottomLayout);
            ((DesktopActivity) getActivity()).loadAd("100002_2", bottomLayout);
            gifImage = new GifImageView(getActivity());
            receiver = new AdUpdateReceiver(this);
            IntentFilter intentFilter = new IntentFilter("com.cyvaza.re.action.gift.interact");
            intentFilter.addAction("com.cyvaza.re.action.ad.update");
            intentFilter.addAction("com.cyvaza.re.action.service.update");
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * this.rootView is cast to RelativeLayout, so the content root must be one. The empty view
     * fills it, is drawn over the earlier children, and starts GONE and not clickable.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        RelativeLayout contentLayout = (RelativeLayout) this.rootView;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(this.emptyView, params);

        emptyView.setVisibility(View.GONE);
        emptyView.setClickable(false);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * The footer position comes from the caller; showNormal and showEnd take none.
     */
    public void showLoading(int position) {
        RecyclerStateHelper.setFooterState(getActivity(), recyclerView, position, LayoutState.Loading, null);
    }

    /**
     * firstLoad is set before loadMore runs, so loadMore sees true on every refresh.
     */
    public void refresh() {
        firstLoad = true;
        loadMore();
    }

    public void showTheEnd(int position) {
        RecyclerStateHelper.setFooterState(getActivity(), recyclerView, position, LayoutState.TheEnd, null);
    }

    protected abstract void loadData();

    protected abstract void loadMore();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Reveals only the empty view and leaves the list's visibility as it is. Does nothing before
     * setEmptyView has run.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing changes until setEmptyView has supplied an empty view.
     */
    public void showContent() {
        if (emptyView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the pull spinner is showing.
     */
    public void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showNormal() {
        RecyclerStateHelper.setState(recyclerView, LayoutState.Normal);
    }

    protected void showEnd() {
        RecyclerStateHelper.setState(recyclerView, LayoutState.TheEnd);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getActivity is non-null here, so the first loadData runs with the host available.
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        // receiver exists only under a DesktopActivity host, hence the null check.
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
