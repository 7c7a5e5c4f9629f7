/*
 * Supplies the daily ranking by tying the shared base fragment to rank type 3 and to the
 * DailyRankingDataManager singleton, which keeps the page counter and the rows the adapter shows.
 * The constructor and requestFirstPage reset the page, and requestNextPage advances it.
 * onDataLoaded chooses between the empty state, ending load-more, or appending rows.
 */
package com.cyvaza.live.reward.fragment;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.live.reward.RewardRankingItem;
import com.cyvaza.live.reward.data.DailyRankingDataManager;

import java.util.List;

public class RewardRankingDailyFragment extends RewardRankingFragment {

    public RewardRankingDailyFragment(String zbuid) {
        super(zbuid, 3);
        DailyRankingDataManager.getInstance().resetPage();
    }

    @Override
    public void requestNextPage() {
        DailyRankingDataManager.getInstance().nextPage();
    }

    @Override
    public void requestFirstPage() {
        DailyRankingDataManager.getInstance().resetPage();
    }

    @Override
    public void onDataLoaded(List<RewardRankingItem> dataList) {
        // Only an empty first page shows the empty status. An empty later page falls through,
        // turns load-more off and appends nothing.
        if(DailyRankingDataManager.getInstance().getPage() == 1 && dataList.size() == 0){
            getStatusManager().showStatus("cj_page_status_empty");
        }else {
            // A short page marks the end. With a page size of 20, a reply of 12 rows disables
            // load-more, while 20 rows flags more as available.
            if (dataList.size() < DailyRankingDataManager.getInstance().getPageSize()) {
                disableLoadMore();
            } else {
                DailyRankingDataManager.getInstance().setHasMore(true);
            }

            // Rows are appended to the manager's shared list, which is the adapter's data source,
            // then redrawn.
            DailyRankingDataManager.getInstance().getDataList().addAll(dataList);
            refreshAdapter();
        }
    }

    @Override
    public void onLoadError(String error) {
        ToastUtil.show(error, false);
    }

}
