/*
 * Loads one page of "dynamic" posts from the service and drives the fragment's loading, empty,
 * error and content states from the response. The listType given at construction picks the request
 * variant, and the passed pager holds the paging state that the callback changes: page number,
 * last id cursor, items and the has-more flag. Call loadDynamics with isRefreshData true to reload
 * from page 1, or with false to add the next page. Loaded items go into the pager, and the
 * fragment is then told to redraw.
 */
package com.cyvaza.fatecircle.presenter;

import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.fatecircle.cache.ActivityCache;
import com.cyvaza.fatecircle.fragment.BaseDynamicFragmentList;
import com.cyvaza.framework.beans.ActivityBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.dynamic.DynamicListConfig;
import com.cyvaza.live.sdk.ui.LiveSdkManager;

import java.util.ArrayList;

/**
 * 动态列表数据加载
 *
 */

public class DynamicFragmentListPresenter {

    /**
     * Picks the request variant: 1 is the home list, which also sends the activity id and live
     * token; 2 is the current user's own posts; any other value shows the posts of the user given
     * by searchUid.
     */
    private int listType;
    private BaseDynamicFragmentList fragment;

    public DynamicFragmentListPresenter(@DynamicFragmentListPresenter.ListType int listType, BaseDynamicFragmentList fragment) {
        this.listType = listType;
        this.fragment = fragment;
    }

    /**
     * searchUid is only read when listType is neither 1 nor 2. The pager is changed later inside
     * the callback, not here, so its page and items change only once the response arrives.
     */
    public void loadDynamics(long searchUid, final com.cyvaza.framework.presenters.dynamic.DynamicPager pager, final boolean isRefreshData) {

        // 不是刷新且没有更多数据时，不再请求
        if (!isRefreshData && !pager.hasMore()) {
            // Without this guard, a load-more call after the last page would send a request again.
            return;
        }

        // 刷新或者还没有上一条动态id时，页码重置为1
        if (isRefreshData || pager.getLastId().equals("0")) {
            // A last id of "0" means nothing has loaded yet, so a load-more call in that state
            // also starts at page 1.
            pager.setPage(1);
        }

        // The pager's last id is sent as the cursor, so the server continues after the last item
        // already shown.
        com.cyvaza.framework.net.JYRequest request = com.cyvaza.framework.net.RequestFactory.createRequest()
                .bind(fragment)
                .setDescription("获取动态列表数据 ListType = " + listType)
                .setUrl(com.cyvaza.framework.config.ApiConfig.SERVICE_URL + "")
                .addParam("uid", UserCache.getUser().uid + "")
                .addParam("token", UserCache.getToken())
                .addParam("action", "fateshipread")
                .addParam("searchWay", "0")
                .addParam("lastFriendScircleTrendsId", pager.getLastId());

        if (listType == 1) {
            request.addParam("","homelist").addParam("lookType", "1")
                    .addParam("activeid", ActivityCache.getInstance().getActiveId())
                    .addParam("livetoken", LiveSdkManager.getInstance().getLiveToken());
        } else if (listType == 2) {
            request.addParam("","selfdynamic").addParam("lookType", "0").addParam("searchUid", UserCache.getUser().uid + "")
                    .addParam("activeid", "");
        } else {
            request.addParam("","selfdynamic").addParam("lookType", "2").addParam("searchUid", searchUid + "")
                    .addParam("activeid", "");
        }

        request.send(new com.cyvaza.framework.callback.DynamicListCallback() {

            @Override
            public void onRequestStart(com.cyvaza.framework.net.JYRequest object) {
                super.onRequestStart(object);

                fragment.setErrorLayoutVisible(false);
                // The full-screen loading view is only for a first-page load that is not a
                // pull-to-refresh. A refresh has its own indicator, which onRequestFinish stops
                // through finishRefresh.
                if (!isRefreshData && pager.getPage() == 1) {
                    fragment.needShowLoading();
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();

                if (!isRefreshData) {
                    fragment.needDismissLoading();
                } else {
                    fragment.finishRefresh();
                }
            }

            @Override
            public void onDynamicsLoaded(int currentPage, ArrayList<FateDynamicBean> list) {
                // A page-1 response replaces the old items rather than adding to them, so a
                // refresh clears the pager before new items are added.
                if (pager.getPage() == 1) {
                    pager.clear();
                }
                // An empty page 1 shows the empty layout and returns early, skipping the insert
                // and notify steps. An empty later page clears hasMore, so the next loadDynamics
                // call returns at once.
                if (list.size() == 0) {
                    if(pager.getPage() == 1){
                        fragment.showEmptyLayout();
                        return;
                    }else{
                        //没数据了
                        pager.setHasMore(false);
                    }
                } else {
                    pager.addAll(list);
                    // The page number only advances when items arrived, so a failed or empty load
                    // retries the same page.
                    pager.nextPage();
                    fragment.showContent();
                }

                // The configured item is inserted only on the home list and only when its position
                // lies within the current items. For example, position 3 with 2 items loaded skips
                // the insert.
                if (listType == 1 && DynamicListConfig.getInstance().getInsertPosition() < pager.size()) {
                    pager.insert(DynamicListConfig.getInstance().getInsertPosition(), DynamicListConfig.getInstance().getInsertItem());
                }

                fragment.setLoadMoreEnable(pager.hasMore());
                fragment.notifyDataSetChanged();

            }

            @Override
            public void onActivitiesLoaded(ArrayList<ActivityBean> activeList) {

                // The activity list is cached only for the home list and only when the configured
                // show type is 1.
                if (listType == 1 && DynamicListConfig.getInstance().getActivityShowType() == 1) {
                    ActivityCache.getInstance().setActivityList(activeList);
                    fragment.onActivitiesUpdated();
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);

                // When nothing is loaded yet, the error layout replaces the list. Otherwise a
                // toast is shown, so the items already loaded stay visible.
                if (pager.size() == 0) {
                    fragment.showErrorLayout(message);
                } else {
                    ToastUtil2.showToast(message, false);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failure goes to the fragment's own failure display with code 0, not to the
                // error layout or toast path.
                fragment.showFailure(message, 0);
            }


        });


    }


    /**
     * 列表的分类
     */
    public @interface ListType {
    }
}
