/*
 * Shared base for the three ranking lists: a paginated, pull-to-refresh list whose adapter reads
 * rows from the data manager chosen by rankType (3 daily, 2 weekly, 1 total). initPresenter
 * creates the RewardRankingPresenter and starts the first load. Refresh and load-more first move
 * the subclass's page counter, then start a load. Results return through the RankingListCallback
 * methods the subclasses implement, which append rows and call refreshAdapter.
 */
package com.cyvaza.live.reward.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import syvelio.framework.refresh.MageRefreshHeader;

import com.syvelio.ui.adapter.FragmentListAdapter;
import com.syvelio.ui.template.list.list002.ListTemplate002;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.live.R;
import com.cyvaza.live.reward.RankingListCallback;
import com.cyvaza.live.reward.RewardRankingPresenter;
import com.cyvaza.live.reward.data.DailyRankingDataManager;
import com.cyvaza.live.reward.data.TotalRankingDataManager;
import com.cyvaza.live.reward.data.WeeklyRankingDataManager;
import com.cyvaza.live.reward.viewholder.RewardRanking1ViewHolder;
import com.cyvaza.live.reward.viewholder.RewardRanking2ViewHolder;
import com.cyvaza.live.reward.viewholder.RewardRanking3ViewHolder;
import com.cyvaza.live.reward.viewholder.RewardRankingViewHolder;
import com.cyvaza.templates.status.EmptyStatusBuilder;

@SuppressLint("ValidFragment")
public abstract class RewardRankingFragment extends ListTemplate002 implements RankingListCallback {

    private String zbuid;

    // 榜单类型
    private int rankType;

    // 榜单数据的适配器
    private FragmentListAdapter rankAdapter;

    // 数据代理类
    private RewardRankingPresenter presenter;

    // 构造器
    public RewardRankingFragment(String zbuid, int rankType) {
        this.zbuid = zbuid;
        // rankType both selects the adapter's data source and is passed on to the presenter.
        this.rankType = rankType;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // View types map row 0 to 1, row 1 to 2, row 2 to 3 and everything else to 0. Row 5, for
        // example, gets type 0 and the general RewardRankingViewHolder.
        rankAdapter = new FragmentListAdapter(this) {
            // 前三名各自使用单独的布局，其余名次使用通用布局
            @Override
            public int getViewType(int position) {

                if (position == 0) {
                    return 1;
                } else if (position == 1) {
                    return 2;
                } else if (position == 2) {
                    return 3;
                }

                return 0;
            }
        };

        // A rankType outside 1 to 3 leaves the adapter with no data source.
        if (rankType == 3) {
            rankAdapter.setDataSource(DailyRankingDataManager.getInstance());
        } else if (rankType == 2) {
            rankAdapter.setDataSource(WeeklyRankingDataManager.getInstance());
        } else if (rankType == 1) {
            rankAdapter.setDataSource(TotalRankingDataManager.getInstance());
        }

        rankAdapter.registerViewHolder(0, RewardRankingViewHolder.class);
        rankAdapter.registerViewHolder(1, RewardRanking1ViewHolder.class);
        rankAdapter.registerViewHolder(2, RewardRanking2ViewHolder.class);
        rankAdapter.registerViewHolder(3, RewardRanking3ViewHolder.class);
        // build runs after all four holder types are registered.
        rankAdapter.build();

        return rankAdapter;
    }

    @Override
    public boolean hasPagination() {
        return true;
    }

    @Override
    public void onLoadMore() {
        requestNextPage();
        // The page counter moves before the load starts, so each load-more asks for the next page.
        presenter.loadRanking(false);
    }

    @Override
    public void showEmptyState() {
        // This registers the empty page under the same key that the subclasses show in
        // onDataLoaded, with a tip and no button.
        addStatusPage("cj_page_status_empty", new EmptyStatusBuilder().setShowButton(false).setTips(getContext(), R.string.jy_live_reward_ranking_tips).setActivity(getActivity(), null).build());
    }

    @Override
    public void initPresenter() {
        presenter = new RewardRankingPresenter(this, zbuid, rankType);
        // The first load passes false, like load-more; only pull-to-refresh passes true.
        presenter.loadRanking(false);
    }

    @Override
    public void onFooterCreated(FrameLayout footerContainer) {

    }

    @Override
    public void onRefresh() {
        // Refresh resets the counter to the first page before loading.
        requestFirstPage();
        presenter.loadRanking(true);
    }

    @Override
    public MageRefreshHeader createRefreshHeader() {
        return new JY_RefreshHeader(getActivity());
    }

    /**
     * 子类需要重写的方法，用来请求第一页
     */
    public abstract void requestFirstPage();

    /**
     * 子类需要重写的方法，用来请求下一页
     */
    public abstract void requestNextPage();

    /**
     * 用来刷新adapter
     */
    public void refreshAdapter(){
        // rankAdapter is only assigned in createAdapter, so this must run after the template has
        // built the adapter.
        rankAdapter.refresh();
    }

}
