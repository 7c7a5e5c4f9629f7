/*
 * Search result screen that runs the search list through its own SearchResultRequester and adds
 * board and float adverts, a call-button receiver and the filter-mode switch. requestData resets
 * the search config to page 1, queues the advert loads, requests the search index and loads the
 * high-dimension tags. Results return through the base class into the view model. A live-data
 * observer copies them into the search config, which the load-more adapter reads. Load-more reads
 * lastPosition to continue either the search list or the recommendation list. The receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.cyvaza.libs.search.v2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.adapter2.SearchResultMainAdapter;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.helper.AdvertBoardBinder;
import com.cyvaza.libs.search.v2.helper.FloatAdvertController;
import com.cyvaza.libs.search.v2.helper.SearchAdvertController;
import com.cyvaza.libs.search.v2.helper.SearchNavigationController;
import com.cyvaza.libs.search.v2.helper.SearchResultArguments;
import com.cyvaza.libs.search.v2.helper.SearchResultRequester;
import com.cyvaza.libs.search.v2.helper.SearchResultSelector;
import com.cyvaza.libs.search.v2.viewholder.SearchResultAutoRecyclerViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultCSJAdViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultDivisionViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultEmptyItemViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultFirstItemAdViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultFlowAdViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultFooterViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultItemViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultRecommendHeaderItemViewHolder;

import java.util.List;

import org.json.JSONObject;

public class SearchResultMainV2Fragment extends SearchResultBehaviorBaseV2Fragment implements OnRefreshListener, OnLoadMoreListener, SearchResultRequester.SearchResultCallback {
    /**
     * Wraps the adapter built in initRefreshAndList; the live-data observer tells it to redraw
     * after each change.
     */
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Stays false until the first onResume, so the advert request in onResume runs only when the
     * fragment comes back after that.
     */
    private boolean hasResumed = false;
    private JYFFloatAdvertLayout floatAdvertLayout;
    /**
     * Loads the advert data and queues the advert request on each search and each later resume.
     */
    private SearchAdvertController statisticsTracker;
    /**
     * 请求器对象
     */
    private SearchResultRequester requester;

    /**
     * The pinned bar's minimum height is saved when the filter closes and restored when it opens.
     */
    private int savedMinHeight;

    /**
     * 监听呼叫按钮点击
     */
    private BroadcastReceiver invokeCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("action_invoking_call_btn".equals(intent.getAction())) {
                    // Only broadcasts whose page type extra is 1 refresh this screen. A missing
                    // extra reads as 0 and is ignored. SearchResultV2Fragment reacts to the same
                    // action for page type 2.
                    if(1 == intent.getIntExtra("param_page_type", 0)){
                        onRefreshRequested();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_invoking_call_btn");//拨号按钮被点击
        // Registered with the activity's LocalBroadcastManager in onCreate and removed in
        // onDestroy, so the receiver lasts as long as the fragment rather than its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(invokeCallReceiver, filter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle, so the observer goes away with the view and comes back when
        // the view is recreated.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<List<SearchResultBean>>() {
            @Override
            public void onChanged(List<SearchResultBean> searchResultBeans) {
                updateList(searchResultBeans);//更新列表数据
            }

            public void updateList(List<SearchResultBean> beans) {
                // An empty list leaves the current status page in place, such as the empty or
                // error page.
                if (!beans.isEmpty()) {
                    pageStatusManager.showStatus("origin");
                }
                // The search config is the adapter's data source, so the view model's rows are
                // copied into it before the adapter redraws.
                presenter.getSearchConfig().getItems().clear();
                presenter.getSearchConfig().setItems(beans);
                // Both indicators finish on every data change, whichever one started the load.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                loadMoreAdapter.notifyDataSetChanged();
            }
        });
        initSortBar(view);
        initFilter(view);
        // requestData and onLoadMore both use this requester, so neither may run before
        // onViewCreated has built it.
        requester = new SearchResultRequester();
        requester.setListener(this);
        statisticsTracker = new SearchAdvertController(this);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.lib_search_v2_content_list, parent, false);
    }

    @Override
    protected void initPullController(View view) {
        super.initPullController(view);
        // A logged-in user of type 16 gets the locked navigation bar. Every other case, including
        // no logged-in user, gets the search navigation bar unlocked.
        if(LoginCache.getCurrentUser() != null && LoginCache.getCurrentUser().userType == 16){
            setLocked(true);
            pullController.bindNavigationBar(view,this);
        } else {
            setLocked(false);
            pullController.bindSearchNavigationBar(view,this);
        }
    }

    private void initSortBar(View view) {
        new AdvertBoardBinder().bind(this, presenter, view);
    }

    private void initFilter(View view) {
        // The layout is kept in a field so that filter mode can hide and show it.
        floatAdvertLayout = (JYFFloatAdvertLayout) view.findViewById(R.id.lib_search_v2_float_layout);
        FloatAdvertController advertController = new FloatAdvertController();
        advertController.setRecyclerView(recyclerView);
        advertController.setFloatLayout(floatAdvertLayout);
        JYFFloatAdvertLayout layout = floatAdvertLayout;
        advertController.loadFloatAdvert(this, layout, layout, "product_1701_a02");
        // Both advert loads happen once, when the view is created, and are not repeated on
        // refresh.
        advertController.loadAdvert(this, "product_1701_a01");
    }

    @Override
    protected void initRefreshAndList(View view) {
        super.initRefreshAndList(view);
        // The adapter reads items from the search config, and each item's rankPosition picks its
        // view holder: 0 for a search row, 1 for the tag row, 2 for an empty item, 3 for a
        // division, 4 for the recommendation header, 5 for the footer, and 6, 8 and 9 for advert
        // holders.
        loadMoreAdapter = LoadMoreBuilder.wrap(AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return presenter.getSearchConfig().getItem(position).getRankPosition();
            }
        }).setDataSource(presenter.getSearchConfig())
                .bindViewHolder(0, SearchResultItemViewHolder.class)// "搜索结果" 单个item
                .bindViewHolder(4, SearchResultRecommendHeaderItemViewHolder.class)
                .bindViewHolder(2, SearchResultEmptyItemViewHolder.class)
                .bindViewHolder(3, SearchResultDivisionViewHolder.class)
                .bindViewHolder(1, SearchResultAutoRecyclerViewHolder.class)
                .bindViewHolder(5, SearchResultFooterViewHolder.class)// 列表底部要显示的，没有更多数据提示
                .bindViewHolder(6,SearchResultFlowAdViewHolder.class)
                .bindViewHolder(8,SearchResultCSJAdViewHolder.class)
                .bindViewHolder(9,SearchResultFirstItemAdViewHolder.class)
                .build())
                .setLoadMoreEnabled(false)
                .setAutoLoadEnabled(false)
                .attachTo(recyclerView);
    }

    /**
     * Does nothing until the filter controller exists; otherwise it updates the call count first
     * and then the call button.
     */
    public void refreshCallCount() {
        if (filterController == null) {
            return;
        }
        //更新筛选条件器的拨打次数
        filterController.updateCallCount();
        filterController.updateCallButton();
    }

    @Override
    public SearchNavigationController getPullController() {
        return pullController;
    }

    /**
     * Closing the filter switches the page to edit mode. Load-more is turned off, the navigation
     * bar goes into edit state, the sort, condition and pinned bars and the float advert are
     * hidden, and the filter footer is shown. With presenter or pullController null, only
     * load-more changes.
     */
    @Override
    protected void onFilterClose() {
        // 1.关闭加载更多
        refreshLayout.setLoadMoreEnabled(false);
        // 2.更改为编辑状态
        if (presenter != null && pullController != null) {
            viewModel.setEditMode(true);
            // 将全局搜索框切换为编辑状态
            pullController.getNavigationBar().setEditStatus(true);
            pullController.getNavigationBar().setActionVisibility(View.GONE);
            pullController.applySearchBarLayout(this);
            // The height is saved before it is zeroed so onFilterOpen can restore it. Restoring
            // the right value needs close and open to alternate, because a second close in a row
            // would save 0.
            savedMinHeight = appBarPinLayout.getMinimumHeight();
            appBarPinLayout.setMinimumHeight(0);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarPinLayout.getLayoutParams();
            // Without EXIT_UNTIL_COLLAPSED the bar scrolls away completely, which matches the zero
            // minimum height.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            sortBar.setVisibility(View.GONE);
            conditionBar.setVisibility(View.GONE);
            appBarPinLayout.setVisibility(View.GONE);
            //筛选打开时选中按钮区域元素显示
            filterController.setFooterVisibility(View.VISIBLE);
            floatAdvertLayout.setVisibility(View.GONE);
            setTopVisible(false);
        }
    }

    /**
     * Reverses onFilterClose and clears every filter condition. It also needs
     * conditionBarController; when that is null, only load-more is turned on.
     */
    @Override
    protected void onFilterOpen() {
        // 1.开启加载更多
        refreshLayout.setLoadMoreEnabled(true);
        // 2.更改为非编辑状态
        if (presenter != null && pullController != null && conditionBarController != null) {
            // 将全局搜索框切换为非编辑状态
            viewModel.setEditMode(false);
            pullController.getNavigationBar().setEditStatus(false);
            pullController.getNavigationBar().setActionVisibility(View.VISIBLE);
            pullController.applyCompactSearchBarLayout(this);
            //重置所有条件
            filterController.clearFilter();
            filterController.setFooterVisibility(View.GONE);
            appBarPinLayout.setMinimumHeight(savedMinHeight);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarPinLayout.getLayoutParams();
            // EXIT_UNTIL_COLLAPSED brings back collapsing down to the restored minimum height.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            sortBar.setVisibility(View.VISIBLE);
            conditionBar.setVisibility(View.VISIBLE);
            appBarPinLayout.setVisibility(View.VISIBLE);
            floatAdvertLayout.setVisibility(View.VISIBLE);
            setTopVisible(true);
        }
    }

    /**
     * Keeps the base switch to the recommendation list and adds a no-result report.
     */
    @Override
    public void onEmpty() {
        // 接口成功，但是没有返回数据
        super.onEmpty();
        SpmReporter.reportCustomEventFromPipe(getActivity(), "搜索.无结果页" + "|33.25.796");
    }

    @Override
    public void onNetworkError() {
        pageStatusManager.showStatus("page_status_bad_net");
    }

    @Override
    public void onSpecialError(String errorCode) {
        // The error text is set before the custom error page is shown.
        setCustomErrorText(errorCode);
        pageStatusManager.showStatus("page_status_custom_error");
    }

    /**
     * Pull-to-refresh reruns the search with an empty extra keyword.
     */
    @Override
    public void onRefresh(@NonNull RefreshCallback j) {
        //请求数据
        requestData("");
    }

    /**
     * Both lists are cleared before the new request, so no rows from the previous search stay
     * under the loading page.
     */
    @Override
    public void reloadData(String keyWord) {
        super.reloadData(keyWord);
        //切换title重新获取列表数据
        pageStatusManager.showStatus("page_status_loading");
        viewModel.getDataList().clear();
        viewModel.getExtraItems().clear();
        requestData(keyWord);
    }

    /**
     * Every call restarts at page 1. The page is reset before its value is read, so the request
     * always sends page 1 with the configured page size and page index, the helper's keyword and
     * the given extra keyword.
     */
    private void requestData(String keyWords) {
        // Undoes finishLoading, which turns pull-to-refresh off once rows are shown.
        refreshLayout.setRefreshEnabled(true);
        // 1.拉取主列表（搜索接口），顺带重置主列表的页数记录
        presenter.getSearchConfig().setPage(1);
        //加载广告数据
        statisticsTracker.loadAdvert(this);
        // The advert request goes out with every search, next to the search request.
        statisticsTracker.enqueueRequest(this,"product_1701_a04");
        requester.requestSearchIndex(this, String.valueOf(presenter.getSearchConfig().getPage()), String.valueOf(presenter.getSearchConfig().getPageSize()), String.valueOf(presenter.getSearchConfig().getPageIndex()), getSearchHelper().getKeyword(), keyWords);

        // 2.拉取高维标签列表
        highDimensionLoader.loadForTab(presenter.getPageType(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; each later resume queues the same advert request again.
        if (hasResumed) {
            statisticsTracker.enqueueRequest(this,"product_1701_a04");
        }
        hasResumed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the flipper only when the navigation bar exists.
        if (pullController.getNavigationBar() != null) pullController.getNavigationBar().getViewFlipper().stopFlipping();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, while the fragment is still attached to its activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(invokeCallReceiver);
        super.onDestroy();
    }

    public LoadMoreAdapter getLoadMoreAdapter() {
        return loadMoreAdapter;
    }

    public SearchResultMainAdapter getDataManager() {
        // Exposes the search config, which is also the adapter's data source.
        return presenter.getSearchConfig();
    }

    @Override
    public SearchResultArguments getPresenter() {
        return presenter;
    }

    public SearchResultSelector getPageStatusView() {
        return filterController;
    }

    /**
     * This screen takes no action on an error that carries data, nor on extra data or pay-word
     * status.
     */
    @Override
    public void onErrorWithData(String errorCode, JSONObject data) {

    }

    @Override
    public void onExtraData(JSONObject result) {

    }

    @Override
    public void onPayWordStatus(boolean payWordIsVisible) {

    }

    /**
     * Replaces the base load-more. lastPosition 0 continues the search list at the current page
     * with an empty extra keyword, and 1 continues the recommendation list; any other value does
     * nothing. Nothing runs once the fragment has no activity.
     */
    @Override
    public void onLoadMore(@NonNull RefreshCallback j) {
        if (getActivity() == null) {
            return;
        }
        // Example: after a full first page, onResultLoaded leaves lastPosition at 0, so the search
        // list is asked again. After a short page, trackExposure has set lastPosition to 1 and
        // page to 1.
        if (presenter.getSearchConfig().getLastPosition() == 0) {
            // 上次拉取的是搜索列表，接下来拉取搜索列表的下一页
            requester.requestSearchIndex(this, String.valueOf(presenter.getSearchConfig().getPage()), String.valueOf(presenter.getSearchConfig().getPageSize()), String.valueOf(presenter.getSearchConfig().getPageIndex()), getSearchHelper().getKeyword(), "");
        } else if (presenter.getSearchConfig().getLastPosition() == 1) {
            // 上次拉取的是"你在找TA"列表，接下来拉取"你在找TA"的下一页
            listRequester.requestGuessYouLike(getActivity(), presenter.getSearchConfig().getPage(), "1");
        }
    }


    /** The selector, which keeps the rows chosen for the batch greeting. */
    public SearchResultSelector getMainBatchCallHelper() {
        // Returns the same filter controller as getPageStatusView.
        return filterController;
    }

    /** refreshCallCount under the name the rows call when one is chosen. */
    public void refreshBatchCallButton() {
        refreshCallCount();
    }
}
