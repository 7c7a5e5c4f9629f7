package com.cyvaza.live.reward.fragment;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.live.reward.RewardRankingItem;
import com.cyvaza.live.reward.data.TotalRankingDataManager;

import java.util.List;

/**
 * Total ranking tab. Rank type 1 makes RewardRankingFragment use TotalRankingDataManager as the
 * list source.
 */
public class RewardRankingTotalFragment extends RewardRankingFragment {

    public RewardRankingTotalFragment(String zbuid) {
        super(zbuid, 1);
        // Paging state lives in TotalRankingDataManager, not in this fragment, so it is reset
        // whenever a new total fragment is built.
        TotalRankingDataManager.getInstance().resetPage();
    }

    @Override
    public void requestNextPage() {
        TotalRankingDataManager.getInstance().nextPage();
    }

    @Override
    public void requestFirstPage() {
        TotalRankingDataManager.getInstance().resetPage();
    }

    @Override
    public void onDataLoaded(List<RewardRankingItem> dataList) {
        // An empty first page shows the empty status and appends nothing.
        if(TotalRankingDataManager.getInstance().getPage() == 1 && dataList.size() == 0){
            getStatusManager().showStatus("cj_page_status_empty");
        }else {
            // A page shorter than the page size counts as the last one. With a size of 20,
            // receiving 12 items stops load-more.
            if (dataList.size() < TotalRankingDataManager.getInstance().getPageSize()) {
                disableLoadMore();
            } else {
                TotalRankingDataManager.getInstance().setHasMore(true);
            }

            TotalRankingDataManager.getInstance().getDataList().addAll(dataList);
            refreshAdapter();
        }
    }

    @Override
    public void onLoadError(String error) {
        ToastUtil.show(error, false);
    }

}
