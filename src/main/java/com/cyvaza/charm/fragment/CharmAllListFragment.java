/*
 * Total-ranking list that ties the shared list fragment to the CharmAllDataHelper singleton. Each
 * request hook asks the helper for data, and the base fragment then runs its loader. Results come
 * back through onDataLoaded. That method saves the ranking info on the first page, appends each
 * page to the helper's list and marks whether more pages exist.
 */
package com.cyvaza.charm.fragment;

import android.annotation.SuppressLint;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.charm.data.CharmAllDataHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 总榜
 */
@SuppressLint("ValidFragment")
public class CharmAllListFragment extends CharmListFragment {

    /**
     * The helper is asked for data here, when the fragment is built, which is before initViews
     * creates the loader and starts the first load.
     */
    public CharmAllListFragment(int listType) {
        super(listType);

        //请求首次数据
        CharmAllDataHelper.getInstance().requestData();
    }

    @Override
    public void requestRetry() {
        //重新加载数据
        CharmAllDataHelper.getInstance().reload();
    }

    @Override
    public void requestLoadMore() {
        //请求更多数据
        CharmAllDataHelper.getInstance().requestData();
    }

    @Override
    public void requestRefresh() {
        //重新请求首次数据
        CharmAllDataHelper.getInstance().requestData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onDataLoaded(CharmRankInfoBean dataObj, List<UserInfo> dataList) {
        //第一页时保存榜单信息并刷新头部
        if (CharmAllDataHelper.getInstance().getPage() == 1) {
            // The ranking info is stored on the singleton before the header event is posted, so
            // any header subscriber reading it then finds this page's info.
            CharmAllDataHelper.getInstance().rankInfo = dataObj;
            EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.header");
            if (dataList.size() == 0) {
                // This key matches the empty view registered in showEmptyView. Returning early
                // leaves the list and the has-more flag untouched.
                getStatusLayout().showStatus("cj_page_status_empty");
                return;
            }
        }

        // With a page size of 20, a page of 7 users ends paging, while a full page of 20 sets
        // hasMore so that another page can be requested.
        if (dataList.size() < CharmAllDataHelper.getInstance().getPageSize()) {
            //如果请求的数据小于分页数，说明已经全部加载完
            showNoMoreData();
        } else {
            // 说明还有更多数据
            CharmAllDataHelper.getInstance().setHasMore(true);
        }
        CharmAllDataHelper.getInstance().getDataList().addAll(dataList);
        // 更新列表
        refreshList();
    }
}
