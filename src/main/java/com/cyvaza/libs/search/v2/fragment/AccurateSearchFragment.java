/*
 * Shows the search start page as one list: a history row (type 1), a hot-tag row (type 2), an
 * optional like-header row (type 3), then paged results from GuessYouLikeLoader. Refresh and
 * load-more set a flag and call requestSearchPage; the loader answers through onResultsLoaded or
 * onLoadStart, which clear that flag, rebuild or extend resultStore and redraw the list. History
 * records arrive through a LiveData and are copied into the history row, and after a refresh the
 * hot-tag row is filled with high-dimension tags. On each pause the uids of the listed items are
 * reported as an exposure event.
 */
package com.cyvaza.libs.search.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.database.db.external.CachedRecordLoader;
import com.cyvaza.lib.database.db.history.SearchHistoryEntity;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.v2.callback.SearchResultCallback;
import com.cyvaza.libs.search.v2.adapter2.SearchResultAdapter;
import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.helper.GuessYouLikeLoader;
import com.cyvaza.libs.search.v2.helper.HighDimensionLabelLoader;
import com.cyvaza.libs.search.v2.viewholder.AccurateSearchHistoryViewHolder;
import com.cyvaza.libs.search.v2.viewholder.AccurateSearchHotTagViewHolder;
import com.cyvaza.libs.search.v2.viewholder.AccurateSearchLikeHeaderViewHolder;
import com.cyvaza.libs.search.v2.viewholder.AccurateSearchLikeViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索首页
 */

public class AccurateSearchFragment extends JYFFragmentListTemplate implements SearchResultCallback {
    // ViewType元素：主要用于区别不同的ViewHolder
    public static final int LIKE_VIEW_TYPE = 0;
    /**
     * buildResultSections and the callbacks use the literals 1, 2 and 3 instead of these
     * constants, so a changed value here has to be matched there.
     */
    public static final int HISTORY_VIEW_TYPE = 1;
    public static final int HOT_TAG_VIEW_TYPE = 2;
    public static final int LIKE_HEADER_VIEW_TYPE = 3;

    // 适配器
    private AdapterForFragment adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds every row the adapter draws; createAdapter binds it as the data source, so it is
     * created earlier, in onCreate.
     */
    private SearchResultAdapter resultStore;

    private CachedRecordLoader cachedRecordLoader;
    private GuessYouLikeLoader searchRequester;
    private HighDimensionLabelLoader highDimensionLoader;

    /**
     * Read from the "recordPosition" argument, and 0 when there are no arguments; the values 0, 1
     * and 2 choose which record type is loaded, and any other value loads nothing.
     */
    private int recordPosition;
    /**
     * Latest history list delivered by the LiveData; each newly built history row takes it, and it
     * is still null if nothing has arrived yet.
     */
    public List<SearchHistoryEntity> cachedRecords;

    /**
     * The two flags tell the shared loader callbacks whether a response belongs to a refresh or a
     * load-more; pageIndex is the page asked for last.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private int pageIndex = 1;

    public CachedRecordLoader getCachedRecordLoader() {
        return cachedRecordLoader;
    }

    public int getRecordPosition() {
        return recordPosition;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // 创建适配器
        adapter = AdapterFactory
                .create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getViewType(int position) {
                        // Each row's own bean decides which of the registered ViewHolders draws
                        // it.
                        SearchResultBean data = resultStore.getItem(position);
                        return data.getViewType();
                    }
                })
                // 下面的HISTORY_VIEW_TYPE和HOT_TAG_VIEW_TYPE是自定义常量
                .registerViewHolder(HISTORY_VIEW_TYPE, AccurateSearchHistoryViewHolder.class)
                .registerViewHolder(HOT_TAG_VIEW_TYPE, AccurateSearchHotTagViewHolder.class)
                .registerViewHolder(LIKE_VIEW_TYPE, AccurateSearchLikeViewHolder.class)
                .registerViewHolder(LIKE_HEADER_VIEW_TYPE, AccurateSearchLikeHeaderViewHolder.class)
                .setDataSource(resultStore)//将adapter就绑定上了resultStore，adapter会渲染出resultStore所有的数据项
                .build();
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordPosition = getArguments().getInt("recordPosition");
        }

        resultStore = new SearchResultAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // observeCachedRecords calls getViewLifecycleOwner, which needs the fragment's view to
        // exist, so it runs here and not in onCreate.
        observeCachedRecords();
        searchRequester = new GuessYouLikeLoader(this);
        highDimensionLoader = new HighDimensionLabelLoader();
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        isLoadingMore = true;
        requestSearchPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // Clears the no-more-data state that onLoadStart may have set, so load-more works again
        // after a refresh.
        setNoMoreData(false);
        isRefreshing = true;
        requestSearchPage();
    }

    private void loadHighDimensionRecommendations() {
        // 加载高维描述
        highDimensionLoader.requestTags(this, "2", 1);
        // 如果加载成功了，要刷新一下
        highDimensionLoader.setCallback(new HighDimensionLabelLoader.HighDimensionCallback() {// 这里表示异步任务加载完毕之后要回调对应的onSuccess
            @Override
            public void onSuccess(ArrayList<SearchHighDimensionBean> dataList, int totalCount) {
                // The tags go only into the row at index 1, and only when it is the hot-tag row
                // (type 2); the list is redrawn whenever tags arrived, even if no row took them.
                if (dataList != null && dataList.size() > 0) {
                    // 第1项是热门标签，如果不是热门标签的话不需要处理
                    if (resultStore.size() > 0 && resultStore.getItem(1).getViewType() == 2) {
                        (resultStore.getItem(1)).setHighDimensionTags(dataList);
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onLoaded(ArrayList<SearchHighDimensionBean> list, int index) {
                // onLoaded and onError just forward, so the index given to onLoaded is passed on
                // as the total count, and errors end in the empty onFailure.
                onSuccess(list, index);
            }

            @Override
            public void onError(String error) {
                onFailure(error);
            }
        });
    }

    public void requestSearchPage() {
        // A refresh restarts at page 1, and anything else asks for the next page: after pages 1
        // and 2, a load-more requests page 3.
        if (isRefreshing) pageIndex = 1;
        else pageIndex += 1;
        searchRequester.requestGuessYouLike(getActivity(), pageIndex, "2");
    }

    /**
     * 监听本地的记录
     */
    private void observeCachedRecords() {

        // The LiveData is handed to cachedRecordLoader and observed below with the view lifecycle,
        // so values posted to it are delivered only while the view is at least started.
        MutableLiveData<List<SearchHistoryEntity>> dao = new MutableLiveData<>();

        cachedRecordLoader = new CachedRecordLoader(getContext(), dao, 20);
        dao.observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object o) {
                applyCachedRecords((List<SearchHistoryEntity>) o);
            }

            /*** 应用记录 ***/
            public void applyCachedRecords(List<SearchHistoryEntity> records) {
                cachedRecords = records;
                // When row 0 is a history row it is updated in place; otherwise the records stay
                // in cachedRecords until the next buildResultSections puts them in a row.
                if (resultStore != null && resultStore.size() > 0) {
                    SearchResultBean bean = resultStore.getItem(0);
                    if (bean.getViewType() == 1) {// 表示是用于展示cache records的，如果是展示历史记录的，那么就更新一下即可
                        (resultStore.getItem(0)).setHistoryRecords(records);

                        adapter.notifyItemChanged(0);
                    }
                }
            }
        });

        if (recordPosition == 0) {
            cachedRecordLoader.loadByType(0);
        } else if (recordPosition == 1) {
            cachedRecordLoader.loadByType(1);
        } else if (recordPosition == 2) {
            cachedRecordLoader.loadByType(2);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (visible) getProgressView().setVisibility(View.VISIBLE);
        else getProgressView().setVisibility(View.GONE);
    }

    @Override
    public void onResultsLoaded(ArrayList<SearchResultBean> results) {
        // If both flags are set, the refresh branch runs. An empty refresh result keeps the old
        // rows. A non-empty one rebuilds the three section rows and appends the results, so 10
        // results give 13 rows, and then the tags are fetched.
        if (isRefreshing) {

            // 停止下拉刷新
            finishRefresh();
            isRefreshing = false;

            // 如果查询结果列表为0，则不做任何处理
            if (results.size() != 0) {
                // 先清除掉resultStore中缓存的搜索结果数据，再重新插入附有新数据的结果列表
                buildResultSections(true);
                resultStore.addAll(results);

                loadHighDimensionRecommendations();
            }

        } else if (isLoadingMore) {

            // 停止上拉加载更多
            finishLoadMore();
            isLoadingMore = false;

            // 如果查询结果列表为0，则不做任何处理
            if (results.size() != 0) {
                // 在resultStore中的后面追加结果列表
                resultStore.addAll(results);
            }
        }

        // Redraws in every case, even when neither flag was set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStart() {
        // A refresh here rebuilds the sections without the like-header and still fetches tags; a
        // load-more marks that no more data exists, which only onRefresh clears.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            buildResultSections(false);
            loadHighDimensionRecommendations();
        } else if (isLoadingMore) {
            finishLoadMore();
            isLoadingMore = false;
            setNoMoreData(true);
        }

        adapter.notifyDataSetChanged();
    }

    private void buildResultSections(boolean likeHeader) {
        // The old rows are removed before the sections are added, so history and hot-tag always
        // sit at index 0 and 1, where the LiveData observer and the tag callback look for them.
        if (resultStore != null && resultStore.size() > 0) {
            resultStore.clear();
        }

        SearchResultBean historyBean = new SearchResultBean();
        // Takes cachedRecords as it is now, which may still be null.
        historyBean.setHistoryRecords(cachedRecords);
        historyBean.setViewType(1);
        resultStore.add(historyBean);

        SearchResultBean hotTagBean = new SearchResultBean();
        hotTagBean.setViewType(2);
        resultStore.add(hotTagBean);

        if (likeHeader) {
            SearchResultBean likeHeaderBean = new SearchResultBean();
            likeHeaderBean.setViewType(3);
            resultStore.add(likeHeaderBean);
        }
    }

    @Override
    public View createLoadingView(PageStatusLayout layout) {
        return null;
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        return null;
    }

    @Override
    public void onContainerCreated(FrameLayout FL_list_container) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Exposure is reported on every pause, so the same uids are sent again after each resume
        // and pause.
        reportUserExposure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultStore != null) {
            resultStore.release();
        }

        if (cachedRecords != null) {
            // Clearing also empties the list for any other holder of it, since applyCachedRecords
            // stores the delivered list without copying it.
            cachedRecords.clear();
            cachedRecords = null;
        }
    }

    /**
     * 搜索结果原始收集曝光埋点
     */
    private void reportUserExposure() {
        List<SearchResultBean> resultList = resultStore.getDataList();
        // Rows with a null or empty uid are skipped, and nothing is sent when no row has one.
        if (resultList.size() > 0) {
            List<String> uidList = new ArrayList<>();
            for (SearchResultBean resultItem : resultList) {
                if (!TextUtils.isEmpty(resultItem.uid)) {
                    uidList.add(resultItem.uid);
                }
            }
            if (uidList.size() > 0) {
                try {
                    JSONObject jsonExtend = new JSONObject();
                    // The uids go in as the list's toString form, such as [a, b], not as a JSON
                    // array.
                    jsonExtend.put("uid_list", uidList.toString());
                    jsonExtend.put("search_page", "2");

                    SpmBean.Builder builder = new SpmBean.Builder("1", "33.25.685");
                    builder.setExtended(jsonExtend.toString());
                    builder.setDesc("搜索.搜索.用户展示");

                    SpmReporter.reportSpm(getContext(), builder.build());
                } catch (JSONException jexc) {
                    // A JSON failure only prints the stack trace, and no event is sent.
                    jexc.printStackTrace();
                }
            }
        }
    }
}
