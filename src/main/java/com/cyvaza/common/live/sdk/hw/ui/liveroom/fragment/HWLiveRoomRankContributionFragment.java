/*
 * Shows a live room's ranking list inside HWLiveRoomWeekRankActivity, which it casts its host to
 * when attached. Once the view is built, loadData reads the room uid from the activity's intent
 * and asks a RankListPresenter for the list, and pull-to-refresh repeats the same request. Results
 * arrive in onRankListLoaded or onRankListLoadFailed, where the response is split three ways: the
 * first entry is kept as currentRank, the next ones (up to three) go to items for the top-three
 * row, and the rest fill rankDataHolder. Scrolling recolors the host's status and title bars. The
 * no-data container and the host's data visibility are always switched together.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment;

import android.content.Context;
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
import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.framework.fragment.HWBaseFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.activity.HWLiveRoomWeekRankActivity;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.callback.RankListCallback;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.data.WeekRankDataHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.rank.RankListPresenter;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.HWLiveRoomWeekRankViewHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.HWWeekRankTopThreeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：直播间榜单贡献列表的Fragment
 */
@Deprecated
public class HWLiveRoomRankContributionFragment extends HWBaseFragment implements OnRefreshListener, RankListCallback {

    //刷新控件
    private SmartRefreshLayout refreshLayout;

    //列表
    private RecyclerView recyclerView;

    //列表适配器
    private LoadMoreAdapter loadMoreAdapter;

    //列表布局管理器
    private LinearLayoutManager layoutManager;

    //前三名的数据（已排除第一项）
    private List<RankItem> items = new ArrayList<>();

    //自定义排行
    private WeekRankDataHolder rankDataHolder;

    //Presenter
    private RankListPresenter presenter;

    /**
     * Set in onAttach. Every context, color and request call in this fragment reaches the host
     * through this field.
     */
    private HWLiveRoomWeekRankActivity activity;

    private String roomUid;

    /**
     * 状态栏高度加50dp，用于判断标题栏着色
     */
    private int statusBarOffset;

    private LinearLayout noDataContainer;
    private TextView noDataTip;
    /**
     * Holds the first entry of the last non-empty response. It is null until one arrives and is
     * read through getCurrentRank.
     */
    private RankItem currentRank;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to HWLiveRoomWeekRankActivity.
        activity = (HWLiveRoomWeekRankActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false lets the layout params resolve against the
        // parent, while the fragment manager does the attaching.
        return inflater.inflate(R.layout.hw_live_room_week_rank_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter must exist before loadData, because the presenter callbacks use
        // refreshLayout, rankDataHolder and loadMoreAdapter.
        initViews(view);
        loadData();
    }


    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.live_room_rank_refresh_layout);
        recyclerView = view.findViewById(R.id.live_room_rank_recycler);
        noDataContainer = view.findViewById(R.id.tv_hw_rank_no_data_tip_container);
        noDataTip = view.findViewById(R.id.tv_hw_rank_no_data_tip);

        //下拉刷新设置
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; the whole list comes from a single request, with no
        // paging.
        refreshLayout.setEnableLoadMore(false);

        initAdapter();

    }

    private void initAdapter() {

        rankDataHolder = new WeekRankDataHolder();

        // Uses the attached activity as the context, so this setup has to run after onAttach.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // 前三名的条目类型
        ViewHolderType topThreeType = new ViewHolderType(0, HWWeekRankTopThreeViewHolder.class);

        // 其他人的条目类型
        ItemViewTypeProvider itemViewTypeProvider = new ItemViewTypeProvider() {
            // Reads the items field at call time, so the list reassigned in onRankListLoaded is
            // seen without rebuilding the adapter. The position is ignored.
            @Override
            public Object getItemData(int position) {
                // 返回 items 但不在此添加
                return items;
            }

            @Override
            public int getItemViewType(int position) {
                // Every position reports type 1, the regular-row holder registered below. Type 0,
                // with the top-three holder, is registered separately through addItemType.
                return 1;
            }
        };

        // The built adapter is wrapped only so a footer layout can be shown; load-more stays off,
        // matching the refresh layout setting.
        loadMoreAdapter = LoadMoreWrapper.with(AdapterFactory.create(this, itemViewTypeProvider)
                .addItemType(topThreeType)
                .bindDataList(rankDataHolder)
                .addViewHolder(1, HWLiveRoomWeekRankViewHolder.class)
                .build())
                .setLoadMoreEnabled(false)
                .setNoMoreLayout(R.layout.hw_live_room_week_rank_list_footer)
                .into(recyclerView);

        // Pixel threshold for recoloring. For example, a 72px status bar plus 50dp at density 3
        // (150px) gives 222.
        statusBarOffset = StatusBarUtil.getStatusBarHeight((Context) activity) + DensityUtil.dp2px(activity, 50.0F);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recolors on every scroll step, so the bars follow the first row as it leaves the
                // screen.
                updateStatusBarColor();
            }
        });
    }

    /**
     * While row 0 is the first visible row, the bars turn transparent when more than
     * statusBarOffset pixels of it are visible, and take live_ui_color_FE953F when that height
     * drops to the offset or below. With any later row first, the bars are always colored. With
     * the 222px example, 300px visible gives transparent and 200px gives colored.
     */
    public void updateStatusBarColor() {
        if (activity != null) {
            if (layoutManager != null && recyclerView != null && layoutManager.findFirstVisibleItemPosition() == 0) {

                Rect rect = new Rect();

                // Null when row 0 is not laid out; in that case the colors are left as they were.
                View view = layoutManager.findViewByPosition(0);

                if (view != null) {
                    // rect becomes the on-screen part of the row in its own coordinates, so its
                    // height shrinks as the row scrolls off the top.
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


    /**
     * 加载榜单数据
     */
    private void loadData() {


        // Read only here; onRefresh reuses this stored value.
        roomUid = (String) JumpParams.getExtra("roomUid", activity.getIntent());

        presenter = new RankListPresenter();
        presenter.setCallback(this);

        // The 30 passed here is the same number the footer check in onRankListLoaded compares
        // against.
        presenter.loadRankList(activity, 0, roomUid, 30);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout callback) {

        //加载最新数据
        presenter.loadRankList(activity, 0, roomUid, 30);

    }


    /**
     * 赋值数据
     *
     * @param data 服务器返回的json使用规则的java对象
     */
    @Override
    public void onRankListLoaded(int response, List<RankItem> data) {

        // Stopped before branching, so the refresh indicator ends on both the data path and the
        // empty path.
        refreshLayout.finishRefresh();

        if (data.size() > 0) {
            // Passing true hides the no-data container and tells the host that rank data is shown.
            setEmptyViewVisible(true);
            // 赋值数据
            rankDataHolder.clearData();
            // 分离出前三名
            items = extractTopThree(data);

            // After extractTopThree, data keeps only the entries that follow the top three. For
            // example, 31 entries become currentRank, three entries in items and 27 added here.
            rankDataHolder.getDataList().addAll(data);

            // The top-three row is counted as a fixed 3. The 27 above give 27 + 3 = 30, so the
            // footer shows; a 20-entry response leaves 16, and 16 + 3 = 19 shows no footer.
            if ((rankDataHolder.getDataSize() + 3) >= 30) {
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
        refreshLayout.finishRefresh();
        // A failed request shows the error text in the same no-data container used for empty
        // results.
        showErrorView();
    }

    /**
     * 将前三名提取出来
     */
    private List<RankItem> extractTopThree(List<RankItem> data) {

        // 第一项为当前主播的数据
        RankItem current = data.get(0);

        // 保存当前主播的数据
        setCurrentRank(current);

        // 1.去除第一项
        data.remove(current);

        // 2.提取接下来的前三名
        List<RankItem> topThree = new ArrayList<>();

        // By this point data.remove has taken the first entry out of the caller's list. A
        // one-entry response therefore gives an empty top three.
        if (data.size() > 0) {

            // Copies indices 0 to 2, or fewer when the list is shorter; with 2 entries left,
            // topThree holds both.
            for (int i = 0; i < data.size() && i <= 2; i++) {
                topThree.add(data.get(i));
            }


            // removeAll matches by equals, so any later entry equal to one of the copied three is
            // also dropped from data.
            data.removeAll(topThree);
        }

        return topThree;
    }


    private void setCurrentRank(RankItem current) {
        currentRank = current;
    }


    /**
     * 获取当前主播的榜单数据
     */
    public RankItem getCurrentRank() {
        // Returns null before any non-empty response has arrived.
        return currentRank;
    }


    /**
     * 控制显示无数据或请求失败的View
     */
    private void setEmptyViewVisible(boolean isShow) {
        // Does nothing without a host activity.
        if (activity == null) return;
        if (isShow) {
            // The host's data visibility and the no-data container are always set to opposite
            // states.
            activity.setRankDataVisible(true);
            noDataContainer.setVisibility(View.GONE);
        } else {
            activity.setRankDataVisible(false);
            noDataContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求无数据的View显示回调
     */
    private void showEmptyView() {
        setEmptyViewVisible(false);
        noDataTip.setText(R.string.hw_live_ui_empty_ranking_data);
    }

    /**
     * 请求数据失败的View显示回调
     */
    private void showErrorView() {
        setEmptyViewVisible(false);
        noDataTip.setText(R.string.live_ui_base_data_error_hint);
    }


}
