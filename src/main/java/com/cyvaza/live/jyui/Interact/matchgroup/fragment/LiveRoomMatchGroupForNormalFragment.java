/*
 * Shows a paged list of match-group items whose first row is a header, loading pages by cursor
 * through MatchGroupListPresenter and group details through MatchGroupPagePresenter.
 * Pull-to-refresh and load-more each set their flag, fix the cursor and request; onListResult and
 * onRequestFail read those flags to finish the right gesture and to clear or extend the rows kept
 * in MatchGroupDataManager. The data manager is created in onCreate and released in onDestroy, and
 * the presenters only exist after onActivityCreated, so requests depend on that call having run. A
 * failed request is repeated once before the gesture is ended.
 */
package com.cyvaza.live.jyui.Interact.matchgroup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.data.MatchGroupDataManager;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.presenter.MatchGroupListPresenter;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.view.MatchGroupView;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder.LiveRoomMatchGroupForNormalViewHolder;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder.LiveRoomMatchGroupListHeadHolder;
import com.cyvaza.live.sdk.base.ui.framework.fragment.LiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.base.ui.support.grouppage.MatchGroupPagePresenter;
import com.cyvaza.live.sdk.base.ui.support.grouppage.RefreshLoadListener;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

import org.json.JSONObject;

public class LiveRoomMatchGroupForNormalFragment extends LiveRefreshLoadMoreFragment implements MatchGroupView, RefreshLoadListener {

    // 当前分组数据的管理者
    MatchGroupDataManager dataManager;

    // 适配器
    private AdapterForFragment adapter;

    /**
     * False only until the first refresh, which keeps the cursor as it is instead of emptying it.
     */
    private boolean refreshed;
    /**
     * Marks which gesture is pending; results and failures use it to finish the matching one.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set while the current request is already the single repeat after a failure.
     */
    private boolean retried;
    /**
     * The group number last passed to requestGroupPage, used as the row limit when the group page
     * answers.
     */
    private int maxCount;

    /**
     * Id of the last loaded item as text, or empty for a fresh list; it is still null on the first
     * refresh unless a load-more set it.
     */
    private String cursor;

    private MatchGroupPagePresenter groupPagePresenter;
    private MatchGroupListPresenter listPresenter;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // 设置背景为白色
        getContentView().setBackgroundColor(getResColor(R.color.live_ui_base_color_ffffff));
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // View type 0 is the header holder and type 1 the item holder; rows come from dataManager.
        adapter = AdapterBuilder.create(this, new MatchGroupAdapterCallback(this))
                .setDataProvider(dataManager)
                .addViewHolder(0, LiveRoomMatchGroupListHeadHolder.class)
                .addViewHolder(1, LiveRoomMatchGroupForNormalViewHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void initTopLayout(FrameLayout statusLayout) {
    }

    @Override
    public View createNoNetView(PageStatusLayout statusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_match_group_for_no_net, statusLayout, false);
        // The retry target on the no-network view gets its click listener here.
        view.findViewById(R.id.live_ui_match_group_no_net).setOnClickListener(new NoNetClickListener(this));
        return view;
    }

    @Override
    public View createNoDataView(PageStatusLayout statusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_match_group_for_no_data, statusLayout, false);
        return view;
    }

    @Override
    public void initBottomLayout(FrameLayout statusLayout) {
        super.initBottomLayout(statusLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshing = true;
        if (refreshed) {// 只要不是第一次打开就置空
            cursor = "";
        } else {
            refreshed = true;
        }
        requestData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadingMore = true;

        // Size 1 means only the header exists, so there is no last item to take a cursor from.
        // With a header and 20 items, size is 21 and the cursor becomes the id of the item at
        // index 20.
        if (dataManager.getSize() > 1) {

            cursor = dataManager.getDataList().get(dataManager.getSize() - 1).getInfo().getId() + "";

            requestData(false);

        } else {
            // 如果这个分组下什么数据都没有请求到，那么就直接掉无数据回调
            setNoMoreData(true);
        }
    }

    @Override
    public void onRetry() {
        autoRefresh();
    }

    /**
     * 请求直播页数据
     */
    private void requestData(boolean needFresh) {
        // needFresh is false for refresh and load-more, and true only for the single repeat after
        // a failure.
        listPresenter.requestList(this, cursor, needFresh);
    }

    /**
     * 请求分组页数据
     */
    public void requestGroupPage(int groupNumber) {

        // Stored so onGroupPageResult can cut the list back to this many rows.
        maxCount = groupNumber;

        // Asks for page 1 of the group whose id is taken from the row at index groupNumber.
        groupPagePresenter.requestGroupPage(this, 1, dataManager.getItem(groupNumber).getInfo().getId(), "");

    }

    /**
     * 请求列表回调
     */
    @Override
    public void onListResult(List<MatchGroupItem> list) {
        // Any result ends the retry cycle, so the next failure gets its own repeat.
        retried = false;
        if (refreshing) {
            finishRefresh();
            refreshing = false;
            // A refresh replaces the list: old rows are cleared before the new items are added
            // below.
            dataManager.clear();
            adapter.notifyDataSetChanged();
        } else if (loadingMore) {
            finishLoadMore();
            loadingMore = false;
            if (list.size() == 0) {
                // 没有更多
                setNoMoreData(true);
            }
        }

        // An empty load-more result leaves the rows as they are.
        if (list.size() > 0) {
            dataManager.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // This runs after both kinds of result, so a refresh that returns nothing also ends in the
        // empty view.
        if (dataManager.getSize() <= 1) {// 除head外没有数据
            showNoDataView();// 显示无数据
        }
    }

    /**
     * 分组页回调
     */
    @Override
    public void onGroupPageResult(int groudId, int groudType) {
        // Row 0 holds the head info that takes the group id and type. Trim example: with maxCount
        // 5 and 8 rows, trimTo(5) drops the last three.
        if (dataManager.getSize() > 0) {// 数据不空才做
            dataManager.getItem(0).getHeadInfo().setGroupId(groudId);
            dataManager.getItem(0).getHeadInfo().setGroupType(groudType);
            if (dataManager.getSize() > maxCount) {
                dataManager.trimTo(maxCount);// 把多余的数据移除
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNetError(String netError) {
    }

    @Override
    public void onRequestFail(int errorCode, String errorMessage) {
        // A failure asks again once with needFresh true and the current cursor; a second failure
        // ends the pending refresh or load-more.
        if (!retried) {
            // retried is set before repeating, so a failure of the repeat falls through to the
            // code below.
            retried = true;
            requestData(true);
            return;
        }
        // Cleared so the next gesture gets its own single repeat.
        retried = false;
        if (refreshing) {
            finishRefresh();
            refreshing = false;
        } else if (loadingMore) {
            finishLoadMore();
            loadingMore = false;
        }
    }

    @Override
    public void onRequestError(int errorCode, String errorMessage) {
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both presenters get this fragment, and requestData and requestGroupPage need them to
        // exist.
        listPresenter = new MatchGroupListPresenter(this);
        groupPagePresenter = new MatchGroupPagePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new MatchGroupDataManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released after the base class has finished its own teardown.
        dataManager.release();
    }

}
