/*
 * Weekly ranking list, backed by the CharmWeekDataHelper singleton. The constructor, refresh and
 * load-more call requestData, and retry calls reload. The base fragment then starts the loader
 * after each of these. onDataLoaded keeps the ranking info from page 1 and posts the header
 * refresh event. It shows the empty view when page 1 has no users and otherwise appends each page
 * to the helper's list. A page shorter than the page size ends paging.
 */
package com.cyvaza.charm.fragment;

import android.annotation.SuppressLint;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.charm.data.CharmWeekDataHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 周榜
 */
@SuppressLint("ValidFragment")
public class CharmWeekListFragment extends CharmListFragment {

    public CharmWeekListFragment(int listType) {
        super(listType);

        //请求首次数据
        CharmWeekDataHelper.getInstance().requestData();
    }

    @Override
    public void requestRetry() {
        //重新加载数据
        CharmWeekDataHelper.getInstance().reload();
    }

    @Override
    public void requestLoadMore() {
        //请求更多数据
        CharmWeekDataHelper.getInstance().requestData();
    }

    @Override
    public void requestRefresh() {
        //重新请求首次数据
        CharmWeekDataHelper.getInstance().requestData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onDataLoaded(CharmRankInfoBean dataObj, List<UserInfo> dataList) {
        //第一页时保存榜单信息并刷新头部
        if (CharmWeekDataHelper.getInstance().getPage() == 1) {
            // Stored before posting the header event, so anything reading the helper on that event
            // sees this value.
            CharmWeekDataHelper.getInstance().rankInfo = dataObj;
            EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.header");
            if (dataList.size() == 0) {
                getStatusLayout().showStatus("cj_page_status_empty");
                return;
            }
        }

        // For example, 20 users on a page of size 20 set hasMore, and 19 users call
        // showNoMoreData.
        if (dataList.size() < CharmWeekDataHelper.getInstance().getPageSize()) {
            //如果请求的数据小于分页数，说明已经全部加载完
            showNoMoreData();
        } else {
            // 说明还有更多数据
            CharmWeekDataHelper.getInstance().setHasMore(true);
        }
        // Appended after the paging decision, to the list that the adapter reads through its data
        // provider.
        CharmWeekDataHelper.getInstance().getDataList().addAll(dataList);
        // 更新列表
        refreshList();
    }
}
