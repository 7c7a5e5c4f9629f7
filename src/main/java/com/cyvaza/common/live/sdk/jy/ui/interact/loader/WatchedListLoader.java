/*
 * Requests the list of live rooms the user has watched and hands each result to
 * WatchedListFragment. Paging state sits in the shared InteractStateStore, not in this loader. A
 * refresh clears the last id, start time and page index before the request. Each successful
 * response stores the server's next last id and start time, and clears hasMore when no last id
 * comes back. Frame errors are also recorded in the store.
 */
package com.cyvaza.common.live.sdk.jy.ui.interact.loader;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.net.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.interact.fragment.WatchedListFragment;
import com.cyvaza.common.live.sdk.jy.ui.interact.store.InteractStateStore;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYRankListBean;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.bean.JYRankOtherBean;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.callback.RankListCallback;

import java.util.ArrayList;

/**
 * 回忆观看过直播间
 */
public class WatchedListLoader {

    /**
     * Receives results and errors, and is also passed to bind when the request is built.
     */
    private WatchedListFragment fragment;

    public WatchedListLoader(WatchedListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every paging parameter is read from the store when the request is built, so a load-more
     * sends whatever the previous response saved. This loader sets the page index only on refresh.
     */
    public void loadWatchedList(boolean isRefresh) {

        if (isRefresh) {
            InteractStateStore.getInstance().setLastId("");
            InteractStateStore.getInstance().setPageIndex(1);
            InteractStateStore.getInstance().setStartTime(0L);
        }

        LiveHttp
                .createRequest("hylive/api/trends/watched_list")
                .bind(fragment)
                .setDesc("回忆观看过过列表获取数据")
                .addParam("last_id", String.valueOf(InteractStateStore.getInstance().getLastId()))
                .addParam("page_index", String.valueOf(InteractStateStore.getInstance().getPageIndex()))
                .addParam("start_time", String.valueOf(InteractStateStore.getInstance().getStartTime()))
                .addParam("orderSource", InteractStateStore.getInstance().getOrderSource())
                .send(new RankListCallback("list") {

                    @Override
                    public void onListLoaded(ArrayList<JYRankListBean> rankListBeans, JYRankOtherBean otherBean) {
                        // The cursor is saved before the fragment is notified, so the fragment
                        // already sees the updated values when it handles the rows.
                        InteractStateStore.getInstance().setLastId(otherBean.getLastId());
                        InteractStateStore.getInstance().setStartTime(otherBean.getStartTime());
                        // An empty last id means the server has no further page.
                        if (StringUtil2.isEmpty(otherBean.getLastId()))
                            InteractStateStore.getInstance().setHasMore(false);

                        fragment.onRankListLoaded(rankListBeans, otherBean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        fragment.onRankListFailed(errorMsg);
                    }


                    @Override
                    public void onFrameError(String frameError) {
                        // Keeps the superclass handling and also stores the frame error so it can
                        // be read from the store later.
                        super.onFrameError(frameError);
                        //透传异常
                        InteractStateStore.getInstance().setFrameError(frameError);
                    }
                });
    }

}
