/*
 * Today's ranking list, backed by the CharmTodayDataHelper singleton. Each hook only prepares the
 * helper: reload for a retry, requestData for a refresh, a load-more or the first request made in
 * the constructor. The base fragment then runs the loader. onDataLoaded treats page 1 specially,
 * keeping the ranking info and posting the header refresh event. After that it compares each
 * page's size with the helper's page size to decide whether paging has ended, appends the users to
 * the helper-owned list and redraws.
 */
package com.cyvaza.charm.fragment;

import android.annotation.SuppressLint;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.charm.data.CharmTodayDataHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 今日
 */
@SuppressLint("ValidFragment")
public class CharmTodayListFragment extends CharmListFragment {

    public CharmTodayListFragment(int listType) {
        super(listType);

        //请求首次数据
        CharmTodayDataHelper.getInstance().requestData();
    }

    @Override
    public void requestRetry() {
        //重新加载数据
        CharmTodayDataHelper.getInstance().reload();
    }

    @Override
    public void requestLoadMore() {
        //请求更多数据
        CharmTodayDataHelper.getInstance().requestData();
    }

    @Override
    public void requestRefresh() {
        //重新请求首次数据
        CharmTodayDataHelper.getInstance().requestData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onDataLoaded(CharmRankInfoBean dataObj, List<UserInfo> dataList) {
        //第一页时保存榜单信息并刷新头部
        if (CharmTodayDataHelper.getInstance().getPage() == 1) {
            // Saved only on page 1, so later pages keep the first page's ranking info.
            CharmTodayDataHelper.getInstance().rankInfo = dataObj;
            EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.header");
            if (dataList.size() == 0) {
                // An empty first page shows the registered empty view and returns before the list
                // is touched.
                getStatusLayout().showStatus("cj_page_status_empty");
                return;
            }
        }

        // A short page, such as 5 users against a page size of 20, means the last page has
        // arrived. A full page sets hasMore instead.
        if (dataList.size() < CharmTodayDataHelper.getInstance().getPageSize()) {
            //如果请求的数据小于分页数，说明已经全部加载完
            showNoMoreData();
        } else {
            // 说明还有更多数据
            CharmTodayDataHelper.getInstance().setHasMore(true);
        }
        // The list is owned by the singleton helper, so appended users stay there after the
        // fragment is gone.
        CharmTodayDataHelper.getInstance().getDataList().addAll(dataList);
        // 更新列表
        refreshList();
    }
}
