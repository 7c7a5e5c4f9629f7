/*
 * Base for fragments that show a RecyclerView with pull-to-refresh and fetch more rows when the
 * list is scrolled to its end. initViews builds the list and hooks ScrollListener and
 * RecyclerRefreshListener. It also loads an ad into adLayout through the host, which it casts to
 * DesktopActivity, and registers GiftActionReceiver for three actions. onActivityCreated then
 * calls loadInitialData. Subclasses supply loadInitialData, refreshData and requestData,
 * coordinated by isLoading and needLoad. ScrollListener sets isLoading before requestData, and
 * onLoadFinished clears it and stops the refresh spinner.
 */
package com.cyvaza.re.ui.fragment;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cundong.recyclerview.a_2;
import com.cundong.recyclerview.d;
import com.cyvaza.j_libs.layout.JRefreshLayout;
import com.cyvaza.j_libs.log.AppLog;
import com.cyvaza.j_libs.util.NetworkUtils;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.ui.layouts.LayoutState;
import com.cyvaza.re.util.RecyclerStateHelper;
import com.cyvaza.re.util.ToastUtils;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

public abstract class AbsRefreshRecyclerViewFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected d wrapperAdapter;
    protected View emptyView;
    /**
     * Cleared only by onLoadFinished. Both paging and refresh are ignored while it is true, so
     * every load must end in onLoadFinished.
     */
    protected boolean isLoading = false;
    /**
     * While false, reaching the end of the list requests nothing; refresh sets it back to true.
     */
    protected boolean needLoad = true;
    LinearLayout adLayout;
    GifImageView gifImage;
    boolean hasLoaded = true;
    private JRefreshLayout refreshLayout;
    /**
     * Holds the previous check's result, so the offline toast shows only when the connection
     * drops.
     */
    private boolean wasConnected = true;
    private GiftActionReceiver receiver;
    /**
     * Example: with wasConnected true, a failed check shows the toast and stores false. Further
     * failed checks stay silent until a successful one stores true again.
     */
    private boolean isNetworkConnected() {
        boolean isConnected = NetworkUtils.isConnected(getActivity());
        if (!isConnected && wasConnected) {
            ToastUtils.show(R.string.e_error_network, false);
        }
        wasConnected = isConnected;
        return isConnected;
    }

    /**
     * The field initializer runs when the fragment is constructed, so the listener exists by the
     * time initViews adds it.
     */
    private a_2 scrollListener = new ScrollListener(this);

    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String message) {
        AppLog.log("Coder", "messageFragment---removeGifImg");
        adLayout.removeView(gifImage);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getHostContext(), R.layout.e_recyclerview_refresh_layout, null);
    }

    /**
     * The list gets a d wrapper, while the plain adapter is kept in this.adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        wrapperAdapter = new d(this.adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addOnScrollListener(scrollListener);
        emptyView = findView(R.id.emptyView);
        refreshLayout = (JRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshListener(this));
        adLayout = (LinearLayout) findView(R.id.adLayout);
        ((DesktopActivity) getActivity()).loadAd("100003_3", adLayout);
        gifImage = new GifImageView(getActivity());

        // Unregisters any receiver left from an earlier initViews call, so the fragment never
        // holds two registrations.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new GiftActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.cyvaza.re.action.gift.interact");
        intentFilter.addAction("com.cyvaza.re.action.ad.update");
        intentFilter.addAction("com.cyvaza.re.action.service.update");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    protected abstract void loadInitialData();
    protected abstract void refreshData();

    /**
     * Ignored while a load is running; otherwise it turns paging back on before calling
     * refreshData.
     */
    public void refresh() {
        if (!isLoading) {
            needLoad = true;
            refreshData();
        }
    }

    /**
     * Releases the paging lock and ends the pull spinner only if it is showing.
     */
    protected void onLoadFinished() {
        isLoading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    protected void showContent() {
        RecyclerStateHelper.setState(recyclerView, LayoutState.Normal);
    }

    protected void showLoading() {
        // Both footer changes pass position 0 to RecyclerStateHelper.
        RecyclerStateHelper.changeFooterState(getActivity(), recyclerView, 0, LayoutState.Loading, null);
    }

    protected void showTheEnd() {
        RecyclerStateHelper.changeFooterState(getActivity(), recyclerView, 0, LayoutState.TheEnd, null);
    }

    protected abstract void requestData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * The list's end reached: unless a load runs or nothing more is to load, and with the network
     * up (else its toast, once), the loading footer shows and the next rows are asked for
     * (requestData); onLoadFinished clears the load. Nested, as it calls the private network check.
     */
    static class ScrollListener extends a_2 {

        private final AbsRefreshRecyclerViewFragment fragment;

        ScrollListener(AbsRefreshRecyclerViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void a(View view) {
            if (fragment.isLoading || !fragment.needLoad || !fragment.isNetworkConnected()) {
                return;
            }
            fragment.isLoading = true;
            fragment.showLoading();
            fragment.requestData();
        }
    }
}
