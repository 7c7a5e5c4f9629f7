package com.cyvaza.live.reward.fragment;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.live.reward.RewardRankingItem;
import com.cyvaza.live.reward.data.WeeklyRankingDataManager;

import java.util.List;

/**
 * Weekly ranking tab. Rank type 2 makes RewardRankingFragment use WeeklyRankingDataManager as the
 * list source.
 */
public class RewardRankingWeeklyFragment extends RewardRankingFragment {

    public RewardRankingWeeklyFragment(String zbuid) {
        super(zbuid, 2);
        // Paging state lives in WeeklyRankingDataManager, not in this fragment, so it is reset
        // whenever a new weekly fragment is built.
        WeeklyRankingDataManager.getInstance().resetPage();
    }

    @Override
    public void requestNextPage() {
        WeeklyRankingDataManager.getInstance().nextPage();
    }

    @Override
    public void requestFirstPage() {
        WeeklyRankingDataManager.getInstance().resetPage();
    }

    @Override
    public void onDataLoaded(List<RewardRankingItem> dataList) {
        // An empty first page shows the empty status and appends nothing.
        if(WeeklyRankingDataManager.getInstance().getPage() == 1 && dataList.size() == 0){
            getStatusManager().showStatus("cj_page_status_empty");
        }else {
            // A page shorter than the page size counts as the last one. With a size of 20,
            // receiving 12 items stops load-more.
            if (dataList.size() < WeeklyRankingDataManager.getInstance().getPageSize()) {
                disableLoadMore();
            } else {
                WeeklyRankingDataManager.getInstance().setHasMore(true);
            }

            WeeklyRankingDataManager.getInstance().getDataList().addAll(dataList);
            refreshAdapter();
        }
    }

    @Override
    public void onLoadError(String error) {
        ToastUtil.show(error, false);
    }

}
