/*
 * Shared result handling for the search screens. It answers the search requester's callbacks by
 * filling the view model's main data list page by page. When a page comes back short or empty, it
 * switches to a second recommendation list that GuessYouLikeLoader adds to the view model's extra
 * items. The search config's lastPosition records which list was fetched last (0 for the search
 * list, 1 for the recommendation list), and its page holds that list's page number, so load-more
 * can continue the right list. The high-dimension loader adds a single tag row when tags arrive.
 * Both loaders are built in onViewCreated, so nothing may call trackExposure or the loaders before
 * that.
 */
package com.cyvaza.libs.search.v2.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.callback.GuessYouLikeCallback;
import com.cyvaza.libs.search.v2.helper.GuessYouLikeLoader;
import com.cyvaza.libs.search.v2.helper.HighDimensionLabelLoader;
import com.cyvaza.libs.search.v2.helper.SearchResultRequester;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the content view, start the requests in their own requestData, and handle the
 * remaining requester callbacks such as network and special errors.
 */
public abstract class SearchResultBehaviorBaseV2Fragment extends SearchResultBaseV2Fragment implements SearchResultRequester.SearchResultCallback {

    /**
     * 高维标签加载器
     */
    protected HighDimensionLabelLoader highDimensionLoader;
    /**
     * "你在找TA"列表加载器
     */
    protected GuessYouLikeLoader listRequester;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loaders are created only after the parent's view setup has run, so
        // highDimensionLoader and listRequester stay null until this point.
        initHighDimensionLoader();
        initListRequester();
    }

    /**
     * Appends one page of search rows and then decides what to fetch next. A page shorter than the
     * configured page size means the search list is used up, so the recommendation list is fetched
     * from its page 1. A full page only ends the load-more state. Example with page size 20: 7
     * rows go to trackExposure, while 20 rows go to loadMoreComplete.
     */
    @Override
    public void onResultLoaded(List<SearchResultBean> data, boolean hasMore, String conditionTips) {
        // 1.隐藏空数据页
        pageStatusManager.showStatus("origin");

        // 2.刷新筛选条
        if (!StringUtil2.isEmpty(conditionTips) && conditionBarController != null) {
            // The condition tips become the search helper's keyword before the bar is refreshed,
            // so the bar shows the server's wording; empty or null tips leave both unchanged.
            getSearchHelper().setKeyword(conditionTips);
            conditionBarController.refreshConditionBar();
        }

        // 3.第一页数据清空
        if (presenter.getSearchConfig().getPage() == 1) {
            // Page 1 means a new search, so rows from the previous search are dropped from both
            // lists; later pages only append.
            viewModel.getDataList().clear();
            viewModel.getExtraItems().clear();
        }

        // 4.标记拉取了主列表（搜索列表）
        presenter.getSearchConfig().setLastPosition(0);

        // 5.添加数据
        viewModel.getDataList().addAll(data);

        // 6.数据更新回调
        viewModel.notifyDataChanged();

        // 7.数据不足一页时拉取"你在找TA"列表
        if (data.size() < presenter.getSearchConfig().getPageSize()) {
            // An empty list also lands here, because 0 is below the page size; trackExposure then
            // replaces the lastPosition 0 set above with 1.
            trackExposure();
        } else {
            // lastPosition stays 0, so the next load-more asks the search list for more rows.
            presenter.getSearchConfig().loadMoreComplete();
        }
    }

    /**
     * Both indicators are stopped because the failed request may have started from either
     * pull-to-refresh or load-more.
     */
    @Override
    public void onErrorMessage(String errorMessage) {
        // 当主列表接口发生错误后，应该：
        // 1.隐藏刷新控件和加载更多控件
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // 2.展示错误页
        pageStatusManager.showStatus("page_status_default_error");
        // 3.重设错误提示语
        setDefaultErrorText(errorMessage);
    }

    /**
     * A successful but empty search goes straight to the recommendation list; subclasses add their
     * tracking on top of this.
     */
    @Override
    public void onEmpty() {
        // 接口成功，但是没有返回数据，拉取"你在找TA"列表
        trackExposure();
    }

    /**
     * 拉取"你在找TA"列表
     */
    protected void trackExposure() {
        // 标记拉取了"你在找TA"列表
        presenter.getSearchConfig().setLastPosition(1);
        // 重置页数记录
        presenter.getSearchConfig().setPage(1);
        // 拉取列表数据
        listRequester.requestGuessYouLike(getActivity(), presenter.getSearchConfig().getPage(), "1");
    }

    /**
     * 初始化高维标签加载器
     */
    private void initHighDimensionLoader() {
        highDimensionLoader = new HighDimensionLabelLoader();
        highDimensionLoader.setCallback(new HighDimensionLabelLoader.HighDimensionCallback() {
            @Override
            public void onTagsLoaded(ArrayList<SearchHighDimensionBean> tagsList, int totalDataCount) {
                // An empty tag list adds nothing, so no blank tag row appears.
                if (tagsList.size() > 0) {
                    SearchResultBean tagsBean = new SearchResultBean();
                    tagsBean.setHighDimensions(tagsList);
                    // The total result count travels in the tag row's distance field.
                    tagsBean.setDistance(totalDataCount);
                    // rankPosition serves as the list's view type; the subclasses' adapters bind 1
                    // to SearchResultAutoRecyclerViewHolder.
                    tagsBean.setRankPosition(1);
                    viewModel.addItem(tagsBean);
                    viewModel.notifyDataChanged();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A tag failure is only logged and leaves the search list as it is.
                Logger.print(errorMessage);
            }

            @Override
            public void onLoaded(ArrayList<SearchHighDimensionBean> list, int index) {
                // Forwards to onTagsLoaded, so the index argument is used as the total count.
                onTagsLoaded(list, index);
            }
        });
    }

    /**
     * The default load-more reruns the presenter's tag search with the current load mode.
     * SearchResultMainV2Fragment replaces this with a choice based on lastPosition.
     */
    @Override
    public void onLoadMore(@NonNull RefreshCallback j) {
        presenter.launchTagSearch(presenter.getPageType(), loadMode);
    }

    /**
     * 初始化"你在找TA"列表对象
     */
    private void initListRequester() {
        listRequester = new GuessYouLikeLoader(new GuessYouLikeCallback() {
            @Override
            public void onResultsLoaded(ArrayList<SearchResultBean> result) {
                // Returns early without touching the list when the search config or the activity
                // is gone.
                if (presenter.getSearchConfig() == null || getActivity() == null) {
                    return;
                }

                // With no search rows at all, the view model is marked empty before the
                // recommendations are added.
                if (viewModel.getDataList().size() == 0) {
                    viewModel.setEmpty(true);
                }

                // 首次加载时先插入列表头
                if (viewModel.getExtraItems().size() == 0) {
                    // A hidden header with view type 4 is added only while the extra list is
                    // empty, so later pages never add a second header.
                    SearchResultBean headerBean = new SearchResultBean();
                    headerBean.setRankPosition(4);
                    headerBean.visible = false;
                    viewModel.getExtraItems().add(headerBean);
                }

                // 把数据加载到列表中去
                viewModel.getExtraItems().addAll(result);
                viewModel.notifyDataChanged();
                // lastPosition stays 1, so the next load-more asks for more recommendations.
                presenter.getSearchConfig().loadMoreComplete();
            }

            // If either list already has rows, the footer is shown and pull-to-refresh is turned
            // off. Only when both lists are empty does the empty page appear and a no-result event
            // get tracked.
            @Override
            public void onLoadStart() {
                if (viewModel.getDataList().size() > 0) {
                    finishLoading();
                }
                // 两个列表都为空时显示空页面
                else if (viewModel.getExtraItems().size() > 0) {
                    finishLoading();
                } else {
                    viewModel.getDataList().clear();
                    pageStatusManager.showStatus("page_status_empty");
                    // 埋点，接口返回无结果
                    SearchSpmUtils.trackSearchEvent(
                            getActivity(),
                            "1",
                            getPresenter().getPageType(),
                            getSearchHelper().getKeyword(),
                            getSortBar().getCurrentSortType(),
                            "33.25.796",
                            "搜索.搜索.无结果页");
                }

            }
        });
    }

    /**
     * Shows the footer row and disables pull-to-refresh; each subclass's requestData turns it back
     * on before the next search.
     */
    protected void finishLoading() {
        viewModel.setShowFooter(true);
        viewModel.notifyDataChanged();
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshEnabled(false);
    }

}
