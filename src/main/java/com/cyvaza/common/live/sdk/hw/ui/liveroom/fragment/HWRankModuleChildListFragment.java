/*
 * Shows one rank list for a room, with roomUid, moduleType and listType read from the arguments
 * set by HWNewRankModuleFragment. Once the view is built, it asks a lazily created
 * RankListPresenter for the module rank list; pull-to-refresh and loadData repeat that request.
 * onRankListLoaded splits the response: the first entry becomes currentItem, the next ones (up to
 * three) become items for the top-three row, and the rest fill rankDataHolder. The list sits
 * behind a wrapper whose only extra is a footer. Scrolling, and page changes in the parent,
 * recolor the host's bars. The current entry is pushed to HWNewRoomRankListActivity after a
 * refresh, or on every load for one moduleType and listType combination.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.adapter.type.ViewHolderType;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.utils.ActivityUtil;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.framework.fragment.HWBaseFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.activity.HWNewRoomRankListActivity;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.callback.RankListCallback;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.data.ModuleRankDataHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.rank.RankListPresenter;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.HWLiveRoomWeekRankViewHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.HWWeekRankTopThreeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：默认的排行榜界面
 * <p>
 * 备注：
 * 1.用于显示排行列表细节
 * 2.包含前三名Item显示、接口调用、样式配置等
 * <p>
 */
public class HWRankModuleChildListFragment extends HWBaseFragment implements OnRefreshListener, RankListCallback {

    /**
     * View
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The built multi-type adapter, kept so initRecyclerView can wrap it. The RecyclerView uses
     * the wrapper, loadMoreAdapter, and that is what gets notified.
     */
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Holds the rows that follow the top three; it is cleared and refilled on each non-empty load.
     */
    private ModuleRankDataHolder rankDataHolder;            //自定义排行

    private LinearLayout noDataContainer;
    private TextView noDataTip;

    /**
     * Data数据
     */
    private String roomUid; // 房间号
    private int moduleType; // 模块
    /**
     * 0 for the parent's first page and 1 for its second.
     */
    private int listType;   // 列表类型：0 日榜，1 周榜

    /**
     * First entry of the last non-empty response. It is null before one arrives, and the parent
     * reads it through getCurrentItem.
     */
    private RankItem currentItem;    // 存储数据使用

    // 前三名的数据（已排除第一项）
    private List<RankItem> items = new ArrayList<>();

    // 请求
    private RankListPresenter presenter;  // 榜单请求者

    /**
     * 状态栏高度加50dp，用于判断标题栏着色
     */
    private int statusBarOffset;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys read as null for the uid and 0 for both types.
        if (!isArgumentsEmpty()) {
            roomUid = getArguments().getString("roomUid");
            moduleType = getArguments().getInt("moduleType");
            listType = getArguments().getInt("listType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hw_live_room_week_rank_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The result lands in onRankListLoaded, which needs refreshLayout, rankDataHolder and
        // loadMoreAdapter, so initViews has to run first.
        getPresenter().loadModuleRankList(this, moduleType, listType, roomUid);
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.live_room_rank_refresh_layout);
        recyclerView = view.findViewById(R.id.live_room_rank_recycler);
        noDataContainer = view.findViewById(R.id.tv_hw_rank_no_data_tip_container);
        noDataTip = view.findViewById(R.id.tv_hw_rank_no_data_tip);

        //下拉刷新设置
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
        // Load-more is off; every row comes from a single request.
        refreshLayout.setEnableLoadMore(false);

        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // 初始化适配器
        initAdapter();
        // initAdapter must have run just before, so adapter is non-null when it is wrapped here.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setLoadMoreEnabled(false)
                .setNoMoreLayout(R.layout.hw_live_room_week_rank_list_footer)
                .into(recyclerView);

        // Pixel threshold for recoloring. For example, a 72px status bar plus 50dp at density 3
        // (150px) gives 222.
        statusBarOffset = StatusBarUtil.getStatusBarHeight(getContext()) + DensityUtil.dp2px(getContext(), 50.0F);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recolors on each scroll step.
                updateStatusBarColor();
            }
        });
    }

    public void initAdapter() {
        rankDataHolder = new ModuleRankDataHolder();

        // 其他人的条目类型
        ItemViewTypeProvider itemViewTypeProvider = new ItemViewTypeProvider() {
            // Reads the items field at call time, so the reassignment in onRankListLoaded reaches
            // the adapter. The position is ignored.
            @Override
            public Object getItemData(int position) {
                // 返回 items 但不在此添加
                return items;
            }

            @Override
            public int getItemViewType(int position) {
                // Every position reports type 1, the regular-row holder. Type 0, with the
                // top-three holder, comes in through addItemType.
                return 1;
            }
        };
        adapter = AdapterFactory.create(this, itemViewTypeProvider)
                .bindDataList(rankDataHolder)
                .addViewHolder(1, HWLiveRoomWeekRankViewHolder.class)   // 其他人类型
                .addItemType(new ViewHolderType(0, HWWeekRankTopThreeViewHolder.class))  // 前三名的条目类型
                .build();
    }

    /**
     * Acts only when the host is a live HWNewRoomRankListActivity. If row 0 is first visible and
     * more than statusBarOffset pixels of it show, the bars turn transparent; at or below the
     * offset, or with any later row first, they get live_ui_color_FE953F. With the 222px example,
     * 300px visible gives transparent and 200px gives colored.
     */
    public void updateStatusBarColor() {
        if (getActivity() != null && getActivity() instanceof HWNewRoomRankListActivity) {
            HWNewRoomRankListActivity activity = (HWNewRoomRankListActivity) getActivity();
            if (activity != null && !ActivityUtil.isDestroyed(activity)) {
                if (layoutManager != null && recyclerView != null && layoutManager.findFirstVisibleItemPosition() == 0) {

                    Rect rect = new Rect();

                    // Null when row 0 is not laid out; the colors are then left unchanged.
                    View view = layoutManager.findViewByPosition(0);

                    if (view != null) {
                        // rect becomes the on-screen part of the row, so its height shrinks as the
                        // row scrolls off.
                        view.getLocalVisibleRect(rect);
                        if (rect.height() <= statusBarOffset) {
                            activity.setStatusBarColor(getResColor(R.color.live_ui_color_FE953F));
                            activity.setTitleBarColor(getResColor(R.color.live_ui_color_FE953F));
                        } else {
                            activity.setStatusBarColor(getResColor(R.color.transparent));
                            activity.setTitleBarColor(getResColor(R.color.transparent));
                        }
                    }
                } else {
                    activity.setStatusBarColor(getResColor(R.color.live_ui_color_FE953F));
                    activity.setTitleBarColor(getResColor(R.color.live_ui_color_FE953F));
                }
            }
        }
    }


    /**
     * Set by onRefresh and cleared only when a non-empty load reaches extractTopThree with a live
     * HWNewRoomRankListActivity host. After a failed or empty refresh it stays set, so the next
     * successful load still pushes the current entry.
     */
    private boolean refreshRequested = false;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshCallback) {
        refreshRequested = true;
        // Uses the same request as the first load; both callbacks stop the indicator.
        loadData();
    }

    /**
     * 请求数据
     */
    public void loadData() {
        // 加载最新数据
        getPresenter().loadModuleRankList(this, moduleType, listType, roomUid);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Called first in both callbacks, so the indicator ends on the data, empty and error paths
        // alike.
        refreshLayout.finishRefresh();
    }


    // 设置当前的数据
    private void setCurrentItem(RankItem current) {
        currentItem = current;
    }


    /**
     * 获取当前主播的榜单数据
     */
    public RankItem getCurrentItem() {
        // Returns null before the first non-empty load.
        return currentItem;
    }

    // 空页面显示相关逻辑
    private void setEmptyViewVisible(boolean isShow) {
        // Returns early before initViews has run or without a host; hosts other than
        // HWNewRoomRankListActivity are also left untouched.
        if (getActivity() == null || noDataContainer == null)
            return;
        if (getActivity() instanceof HWNewRoomRankListActivity) {
            HWNewRoomRankListActivity activity = (HWNewRoomRankListActivity) getActivity();
            if (activity != null && !ActivityUtil.isDestroyed(activity)) {
                // Passing true hides the no-data container and reports to the host that data is
                // shown.
                if (isShow) {
                    activity.setRankDataVisible(true);
                    noDataContainer.setVisibility(View.GONE);
                } else {
                    activity.setRankDataVisible(false);
                    noDataContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 请求无数据的View显示回调
    private void showEmptyView() {
        setEmptyViewVisible(false);
        // Guarded because this can run before initViews has found the view.
        if (noDataTip != null) {
            noDataTip.setText(R.string.hw_live_ui_empty_ranking_data);
        }
    }

    // 请求数据失败的View显示回调
    private void showErrorView() {
        setEmptyViewVisible(false);
        if (noDataTip != null) {
            noDataTip.setText(R.string.live_ui_base_data_error_hint);
        }
    }

    // ==================== 实现数据回调 ====================
    @Override
    public void onRankListLoaded(int response, List<RankItem> data) {

        stopRefresh();

        if (data.size() > 0) {
            setEmptyViewVisible(true);
            // 赋值数据
            rankDataHolder.clearData();
            // 分离出前三名
            items = extractTopThree(data);

            // After extractTopThree, data keeps only the entries that follow the top three. For
            // example, 31 entries become currentItem, three entries in items and 27 added here.
            rankDataHolder.getDataList().addAll(data);

            // With those numbers, 27 + 3 = 30, so the footer shows. A 10-entry response gives 6 +
            // 3 = 9 and no footer. Responses with fewer than four entries make items smaller than
            // 3.
            if ((rankDataHolder.getDataSize() + items.size()) >= 30) {
                loadMoreAdapter.setShowNoMoreEnabled(true);
            }

            loadMoreAdapter.notifyDataSetChanged();
        } else {
            // An empty response leaves rankDataHolder untouched and shows the empty-ranking text.
            showEmptyView();
        }
    }

    /**
     * 请求数据失败
     */
    @Override
    public void onRankListLoadFailed(int response) {
        stopRefresh();
        // A failed request shows the error text in the same no-data container used for empty
        // results.
        showErrorView();
    }

    /**
     * 将前三名提取出来
     */
    private List<RankItem> extractTopThree(List<RankItem> data) {

        // 提取当前主播
        RankItem current = data.get(0);

        // 保存当前主播的数据
        setCurrentItem(current);
        // The entry is pushed to the host before it is removed from data.
        if (getActivity() != null && getActivity() instanceof HWNewRoomRankListActivity) {
            HWNewRoomRankListActivity activity = (HWNewRoomRankListActivity) getActivity();
            if (activity != null && !ActivityUtil.isDestroyed(activity)) {
                // A refresh always pushes the entry and clears the flag. Otherwise only moduleType
                // 1 with listType 0 pushes on its own loads; for other pages, the parent pushes
                // through notifySelectedChild on page change.
                if (refreshRequested) { // 刷新
                    refreshRequested = false;
                    activity.updateCurrentRankInfo(current.getUserInfo(), current.getRankValue());
                } else {
                    if (moduleType == 1 && listType == 0) {
                        activity.updateCurrentRankInfo(current.getUserInfo(), current.getRankValue());
                    }
                }
            }
        }

        // 1.去除第一项
        data.remove(current);

        // 2.提取接下来的前三名
        List<RankItem> topThree = new ArrayList<>();

        // By this point the first entry has been removed from the caller's list, so a one-entry
        // response gives an empty top three.
        if (data.size() > 0) {
            // Copies indices 0 to 2, or fewer when the list is shorter.
            for (int i = 0; i < data.size() && i <= 2; i++) {
                topThree.add(data.get(i));
            }
            // removeAll matches by equals, so any later entry equal to one of the copied three is
            // also dropped.
            data.removeAll(topThree);
        }

        return topThree;
    }


    /**
     * 创建 Presenter
     *
     * @return 榜单请求Presenter
     */
    public RankListPresenter getPresenter() {
        // Created once per fragment and shared by onViewCreated, loadData and onRefresh. This
        // fragment is handed to the constructor and passed again to each loadModuleRankList call.
        if (presenter == null) {
            presenter = new RankListPresenter(this);
        }
        return presenter;
    }
}
