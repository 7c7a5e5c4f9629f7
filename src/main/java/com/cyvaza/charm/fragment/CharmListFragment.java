/*
 * Shared base for the three charm ranking lists. listType picks which data-helper singleton backs
 * the adapter and is handed to CharmListLoader. Each user action first calls a subclass hook that
 * prepares the helper, then runs the loader: refresh, retry and the initial load pass false, and
 * load-more passes true. Subclasses receive results through the CharmListCallback methods and call
 * refreshList once they have appended data. While the fragment is alive it is registered on the
 * default EventBus, so that a list-refresh event can fetch the next page.
 */
package com.cyvaza.charm.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.log.MageLog;

import com.syvelio.ui.adapters.CJ_AdapterForFragment;
import com.syvelio.ui.template.list.list002.ListTemplate002;
import com.cyvaza.charm.R;
import com.cyvaza.charm.callback.CharmListCallback;
import com.cyvaza.charm.data.CharmAllDataHelper;
import com.cyvaza.charm.data.CharmTodayDataHelper;
import com.cyvaza.charm.data.CharmWeekDataHelper;
import com.cyvaza.charm.presenter.CharmListLoader;
import com.cyvaza.charm.viewholder.CharmUserViewHolder;
import com.cyvaza.empty.builder.EmptyPageBuilder;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class CharmListFragment extends ListTemplate002 implements CharmListCallback {

    public static final int TYPE_ALL = 1;
    public static final int TYPE_WEEK = 2;
    public static final int TYPE_TODAY = 3;

    /**
     * Null until initViews runs, so reloadData, retryLoad and loadMoreData depend on initViews
     * having been called first.
     */
    private CharmListLoader loader;
    /**
     * Created in createAdapter; refreshList uses it and has nothing to notify before that.
     */
    private CJ_AdapterForFragment adapter;
    private int listType;

    public CharmListFragment(int listType) {
        this.listType = listType;
    }

    public abstract void requestRetry();

    public abstract void requestLoadMore();

    public abstract void requestRefresh();

    @Override
    public void reloadData() {
        //请求最新数据
        requestRefresh();
        // The subclass hook runs before the loader, so the helper is prepared by the time the load
        // starts.
        loader.load(false);
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new CharmListAdapter(this, this);

        // Any listType other than the three constants leaves the adapter without a data provider.
        if (listType == TYPE_TODAY) {
            adapter.setDataProvider(CharmTodayDataHelper.getInstance());

        } else if (listType == TYPE_WEEK) {
            adapter.setDataProvider(CharmWeekDataHelper.getInstance());

        } else if (listType == TYPE_ALL) {
            adapter.setDataProvider(CharmAllDataHelper.getInstance());

        }

        // Every row uses view type 0 and so is bound by CharmUserViewHolder.
        adapter.addViewHolder(0, CharmUserViewHolder.class);
        adapter.build();
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void showEmptyView() {
        // Registers the empty page under the same key that the subclasses pass to showStatus when
        // the first page comes back with no users.
        addStatusView("cj_page_status_empty", new EmptyPageBuilder()
                .setShowButton(false)
                .setTips(getContext(), R.string.jy_charm_ranking_tips)
                .inflate(getActivity(), null).getView());
    }


    @Override
    public void retryLoad() {
        //请求重试
        requestRetry();
        loader.load(false);
    }

    @Override
    public void initViews() {
        // The loader receives this fragment as its callback along with listType, and the first
        // load starts at once without paging (false).
        loader = new CharmListLoader(this, listType);
        loader.load(false);
        getRecyclerView().addOnScrollListener(new CharmScrollListener(this));

    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    public void loadMoreData() {
        //加载更多时，请求下一页数据
        requestLoadMore();
        // true marks this as a next-page load, unlike the false used by refresh and retry.
        loader.load(true);
    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        return new JY_RefreshHeader(getActivity());
    }

    @Override
    public void addExtraView(FrameLayout extraLayout) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A list-refresh event on the bus loads the next page through the same path as scrolling.
     */
    @Subscriber(tag = "com.cyvaza.action.refresh.charm.list")
    public void refreshCharmList(String tag) {
        MageLog.print("Coder", "refreshCharmList");
        loadMoreData();
    }


}
