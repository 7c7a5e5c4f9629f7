/*
 * Search result screen whose requests go through the presenter's launchTagSearch instead of a
 * requester of its own; the float advert layout is always hidden. Per-page-type settings from the
 * presenter decide whether the navigation, condition and sort bars are visible, and whether
 * high-dimension tags load. It registers a pay-result receiver tied to the activity's lifecycle
 * and a call-button receiver for page type 2. It reports tracking events for empty results, the
 * open-service overlay and visible pay words. The view model's live data is copied into the search
 * config, which feeds the load-more adapter.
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

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.listener.ActivityLifecycleListener;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.util.StringUtil2;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.helper.PayResultReceiverController;
import com.cyvaza.libs.search.v2.helper.SearchNavigationController;
import com.cyvaza.libs.search.v2.helper.SearchResultArguments;
import com.cyvaza.libs.search.v2.helper.SearchResultSelector;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;
import com.cyvaza.libs.search.v2.viewholder.SearchResultAutoRecyclerViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultDivisionViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultEmptyItemViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultFooterViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultItemViewHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchResultRecommendHeaderItemViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load-more comes from the base class, which reruns launchTagSearch; lastPosition is not read
 * here.
 */
public class SearchResultV2Fragment extends SearchResultBehaviorBaseV2Fragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * The live-data observer tells this adapter to redraw after each change.
     */
    private LoadMoreAdapter loadMoreAdapter;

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
                    // Only page type 2 refreshes this screen. A missing extra reads as 0 and is
                    // ignored.
                    if(2 == intent.getIntExtra("param_page_type", 0)){
                        onRefreshRequested();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.注册回调接收器
        PayResultReceiverController payReceiverController = new PayResultReceiverController(this.presenter);
        // The receiver is built from the presenter as it is during onCreate.
        payReceiverController.registerReceiver3(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_invoking_call_btn");//拨号按钮被点击
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(invokeCallReceiver, filter);
        // 2.页面销毁时注销回调接收器
        if (getActivity() != null){
            // The cast requires the hosting activity to be a MageActivity.
            MageActivity mageActivity = (MageActivity)getActivity();
            mageActivity.addLifecycleListener(new ActivityLifecycleListener() {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // Unregisters through the same controller that registered, and does so when
                    // the activity is destroyed rather than the fragment.
                    payReceiverController.unregisterReceiver2(SearchResultV2Fragment.this);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Only the call receiver is removed here; the pay receiver stays until the activity's
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(invokeCallReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle, so the observer goes away with the view.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<List<SearchResultBean>>() {
            @Override
            public void onChanged(List<SearchResultBean> searchResultBeans) {
                updateList(searchResultBeans);//更新列表数据
            }

            public void updateList(List<SearchResultBean> beans) {
                // An empty list leaves the current status page in place, such as the empty or
                // open-service page.
                if (!beans.isEmpty()) {
                    pageStatusManager.showStatus("origin");
                }
                // The search config is the adapter's data source, so the rows are copied into it
                // before the adapter redraws.
                presenter.getSearchConfig().getItems().clear();
                presenter.getSearchConfig().setItems(beans);
                // Both indicators finish on every change, whichever one started the load.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                loadMoreAdapter.notifyDataSetChanged();
            }
        });
        JYFFloatAdvertLayout jyfFloatAdvertLayout = view.findViewById(R.id.lib_search_v2_float_layout);
        // This screen never shows the float advert, so the layout is hidden as soon as the view
        // exists.
        jyfFloatAdvertLayout.setVisibility(View.GONE);
        // Reads pullController, sortBar and the condition bar controller, so it runs after the
        // base view setup.
        applyVisibilityConfig();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.lib_search_v2_content_list, parent, false);
    }

    @Override
    protected void initRefreshAndList(View view) {
        super.initRefreshAndList(view);
        // Uses the same rankPosition-to-holder mapping as the main screen but without advert
        // holders: 0 for a search row, 1 for the tag row, 2 for an empty item, 3 for a division, 4
        // for the header and 5 for the footer.
        loadMoreAdapter = LoadMoreBuilder.wrap(AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return presenter.getSearchConfig().getItem(position).getRankPosition();
            }
        }).setDataSource(presenter.getSearchConfig())
                .bindViewHolder(0, SearchResultItemViewHolder.class)
                .bindViewHolder(4, SearchResultRecommendHeaderItemViewHolder.class)
                .bindViewHolder(2, SearchResultEmptyItemViewHolder.class)
                .bindViewHolder(3, SearchResultDivisionViewHolder.class)
                .bindViewHolder(1, SearchResultAutoRecyclerViewHolder.class)
                .bindViewHolder(5, SearchResultFooterViewHolder.class)// 列表底部要显示的，没有更多数据提示
                .build())
                .setLoadMoreEnabled(false)
                .setAutoLoadEnabled(false)
                .attachTo(recyclerView);
    }

    /**
     * Reads the page type's settings map: keys "0", "1" and "2" hold View visibility Integers for
     * the navigation, condition and sort bars, and "3" holds a boolean passed to
     * presenter.setEnabled. requestData later uses that flag to decide whether tags load. A null
     * or empty map leaves every bar as it was. A non-empty map needs all four keys, because each
     * value is unboxed.
     */
    private void applyVisibilityConfig() {
        if (presenter != null) {
            String pageType = presenter.getPageType();
            // 按页面类型读取各栏的显示配置
            Map<String, Object> tabVisibility = presenter.buildTabVisibility(pageType);
            if (tabVisibility != null && !tabVisibility.isEmpty()) {
                pullController.getNavigationBar().setVisibility((Integer) tabVisibility.get("0"));
                sortBar.setVisibility((Integer) tabVisibility.get("2"));
                if (conditionBarController != null) {
                    conditionBarController.getConditionBar().setConditionBarVisible((Integer) tabVisibility.get("1"));
                }
                presenter.setEnabled((boolean) tabVisibility.get("3"));
            }
        }
    }

    @Override
    public SearchResultArguments getPresenter() {
        return presenter;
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

    public SearchResultSelector getFilterController() {
        return filterController;
    }

    /**
     * Switches to edit mode the same way the main screen does, without a float advert. When the
     * presenter reports the search bar as visible, the condition bar is also hidden through
     * setConditionBarVisible. With presenter or pullController null, only load-more changes.
     */
    @Override
    protected void onFilterClose() {
        // 1.关闭加载更多
        refreshLayout.setLoadMoreEnabled(false);
        // 2.更改为编辑状态
        if (this.presenter != null && pullController != null) {
            viewModel.setEditMode(true);
            // 将全局搜索框切换为编辑状态
            pullController.getNavigationBar().setEditStatus(true);
            pullController.getNavigationBar().setActionVisibility(View.GONE);
            pullController.applySearchBarLayout(this);
            // Saved before any zeroing so onFilterOpen can restore it; close and open must
            // alternate for the saved value to be the real height.
            savedMinHeight = appBarPinLayout.getMinimumHeight();
            if (this.presenter.isSearchBarVisible()) {
                appBarPinLayout.setMinimumHeight(0);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarPinLayout.getLayoutParams();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                conditionBar.setConditionBarVisible(View.GONE);
            }
            // The height and scroll flags are set again outside the check, so they change whether
            // or not the search bar is visible.
            appBarPinLayout.setMinimumHeight(0);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarPinLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            sortBar.setVisibility(View.GONE);
            conditionBar.setVisibility(View.GONE);
            appBarPinLayout.setVisibility(View.GONE);
            //筛选打开时选中按钮区域元素显示
            filterController.setFooterVisibility(View.VISIBLE);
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
        if (this.presenter != null && pullController != null && conditionBarController != null) {
            // 将全局搜索框切换为非编辑状态
            viewModel.setEditMode(false);
            pullController.getNavigationBar().setEditStatus(false);
            pullController.getNavigationBar().setActionVisibility(View.VISIBLE);
            pullController.applyCompactSearchBarLayout(this);
            if (this.presenter.isSearchBarVisible()) {
                appBarPinLayout.setMinimumHeight(savedMinHeight);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarPinLayout.getLayoutParams();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                conditionBar.setConditionBarVisible(View.VISIBLE);
            }
            //重置所有条件
            filterController.clearFilter();
            filterController.setFooterVisibility(View.GONE);
            // Restored again outside the check, so the saved height comes back in both cases.
            appBarPinLayout.setMinimumHeight(savedMinHeight);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarPinLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            sortBar.setVisibility(View.VISIBLE);
            conditionBar.setVisibility(View.VISIBLE);
            appBarPinLayout.setVisibility(View.VISIBLE);
            setTopVisible(true);
        }
    }

    /**
     * After the base handling, the navigation bar's call button is updated for the new rows.
     */
    @Override
    public void onResultLoaded(List<SearchResultBean> data, boolean hasMorePage, String conditionTips) {
        super.onResultLoaded(data, hasMorePage, conditionTips);
        if (pullController != null) {
            pullController.updateCallButton(this);
        }
    }

    /**
     * The base handling first fetches the recommendation list, and then the no-result event is
     * tracked.
     */
    @Override
    public void onEmpty() {
        // 接口成功，但是没有返回数据
        super.onEmpty();
        if (this.presenter.getSearchConfig().getPage() == 1) {
            //触发埋点，如果为无结果
            SearchSpmUtils.trackSearchEvent(
                    getActivity(),
                    "1",
                    getPresenter().getPageType(),
                    getSearchHelper().getKeyword(),
                    getSortBar().getCurrentSortType(),
                    "33.25.796",
                    "搜索.无结果页");
        }
    }

    @Override
    public void onNetworkError() {
        pageStatusManager.showStatus("page_status_bad_net");
    }

    @Override
    public void onSpecialError(String errorCode) {
        setCustomErrorText(errorCode);
        pageStatusManager.showStatus("page_status_custom_error");
    }

    /**
     * Loads the server's raw data into the open-service page and shows it. It hides the navigation
     * actions and the pinned bar when pullController exists, then reports that the overlay was
     * shown.
     */
    @Override
    public void onErrorWithData(String errorCode, JSONObject originData) {
        // 1.装载服务器返回的原始数据
        bindPageData(originData);
        // 2.展示开通服务页
        pageStatusManager.showStatus("page_status_open_service");
        // 3.隐藏导航栏控件和顶部固定栏
        if (pullController != null) {
            pullController.getNavigationBar().setActionVisibility(View.GONE);
            appBarPinLayout.setVisibility(View.GONE);
        }
        // 4.发送蒙层出现的埋点
        SpmBean.Builder builder;
        // The presenter's event id is used when it is set; a null or empty id falls back to a
        // fixed one.
        if (StringUtil2.isEmpty(getPresenter().getEventId())) {
            builder = new SpmBean.Builder("12", "33.260.71");
        } else {
            builder = new SpmBean.Builder("12", getPresenter().getEventId());
        }
        builder.setDesc("搜索.付费词蒙层.蒙层展示");
        builder.setSubEventId("33.328.1049");
        JSONObject tagJson = new JSONObject();
        try {
            tagJson.put("tagid", getPresenter().getTagId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.setExtended(tagJson.toString());
        SpmBean spmBean = builder.build();
        SpmReporter.reportSpm(getActivity(), spmBean);
    }

    @Override
    public void onExtraData(JSONObject result) {

    }

    @Override
    public void onPayWordStatus(boolean payWordIsVisible) {
        // Reported only when pay words are visible; false does nothing.
        if (payWordIsVisible) {
            SpmBean.Builder builder = new SpmBean.Builder("1", "33.317.897");
            builder.setDesc("搜索.付费词汇.空白页");
            SpmBean spmBean = builder.build();
            SpmReporter.reportSpm(getActivity(), spmBean);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback j) {
        //请求数据
        requestData();
    }

    /**
     * Only the search rows are cleared here. The extra rows are cleared by onResultLoaded when
     * page-1 results arrive.
     */
    @Override
    public void reloadData(String keyWord) {
        super.reloadData(keyWord);
        //切换title重新获取列表数据
        pageStatusManager.showStatus("page_status_loading");
        viewModel.getDataList().clear();
        requestData();
    }

    /**
     * Turns pull-to-refresh back on after finishLoading, resets to page 1 and asks the presenter
     * for the tag search. Unlike the main screen, it makes no requester or advert call.
     */
    private void requestData() {
        refreshLayout.setRefreshEnabled(true);
        // 1.刷新主列表数据
        this.presenter.getSearchConfig().setPage(1);
        this.presenter.launchTagSearch(this.presenter.getPageType(), loadMode);

        // 2.开启时同步加载"高维筛选条件"
        if (this.presenter.isEnabled()) {
            // Tags load only when presenter.isEnabled is true, which applyVisibilityConfig sets
            // from key "3".
            highDimensionLoader.loadForTab(this.presenter.getPageType(), this);
        }
    }


    /** The selector, which keeps the rows chosen for the batch greeting. */
    public SearchResultSelector getBatchCallHelper() {
        // Returns the same filter controller as getFilterController.
        return filterController;
    }

    /** refreshCallCount under the name the rows call when one is chosen. */
    public void refreshBatchCallButton() {
        refreshCallCount();
    }
}
