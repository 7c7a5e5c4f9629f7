/*
 * Shows one paged charm ranking list. Its category comes from the "type" argument and its user ids
 * from the hosting CharmActivity. Refresh and load-more both send CharmListRequest the page held
 * by listModel, and the results are handled by the CharmUserCallback methods this class
 * implements. isRefreshing and isLoadingMore record which gesture is pending, so those handlers
 * know whether to replace rows or append, which spinner to stop and which status page to show.
 * CharmListViewHolder reads type, userId, areaCode, locationCode and isSelfRanked from here while
 * binding rows.
 */
package com.cyvaza.lib.mine.charm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.visibility.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.debug.Logger;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.activity.CharmActivity;
import com.cyvaza.lib.mine.charm.bean.CharmUser;
import com.cyvaza.lib.mine.charm.callback.CharmUserCallback;
import com.cyvaza.lib.mine.charm.item.CharmTypeItem;
import com.cyvaza.lib.mine.charm.request.CharmListRequest;
import com.cyvaza.lib.mine.charm.viewholder.CharmListViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

public class CharmTodayListFragment extends JYFFragmentListTemplate implements CharmUserCallback {
    // 人员列表布局
    private AdapterForFragment adapter;
    // 绑定数据
    private CharmTypeItem listModel;
    // 人员ID
    public String userId;
    /**
     * areaCode holds the host's getSex() value. The view holder compares it with the current
     * user's sex, and locationCode with the user's locationCode, before showing the self rank. The
     * title broadcast can replace locationCode on its own.
     */
    public String areaCode, locationCode;

    public int getType() {
        return type;
    }

    // 榜单的分类值
    private int type;

    /**
     * Set when a refresh or load-more request starts and cleared by whichever handler answers it.
     * If both are false, onUsersLoaded just appends, and the other two handlers do nothing.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * Updated only by a refresh response. It tells CharmListViewHolder to style row 0 as the self
     * row.
     */
    public boolean isSelfRanked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type is read again on a restored instance as well; the ids in onActivityCreated.
        if (getArguments() != null) {
            // 取得榜单的分类值
            type = getArguments().getInt("type");
        }

        // 给自己设置一个Fragment可见性监听器
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisibleToUser() {
                Logger.debug("log","onFragmentVisibleToUser");
                notifyVisibilityChanged();

                // 列表为空时显示即刷新一次
                if (listModel.getSize() == 0) {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisibleToUser() {
                Logger.debug("log","onFragmentInvisibleToUser");
                notifyVisibilityChanged();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here, after the host's onCreate has set them, also when the fragment is restored
        // (a restored fragment's onCreate runs inside the host's super.onCreate).
        if (getActivity() != null) {
            // The host must be a CharmActivity, because any other activity fails this cast.
            userId = ((CharmActivity) getActivity()).getUid();
            areaCode = ((CharmActivity) getActivity()).getSex();
            locationCode = ((CharmActivity) getActivity()).getLocationCode();
        }
        registerBroadcastActions("com.cyvaza.action.refresh.charm.list", "com.cyvaza.action.charm.list.refresh.title");
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        return manager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        listModel = new CharmTypeItem();
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // Every row uses view type 1, which addViewHolder maps to CharmListViewHolder.
                return 1;
            }
        }).setDataList(listModel).addViewHolder(1, CharmListViewHolder.class).build();
        return adapter;
    }

    @Override
    public View createNetErrorView(PageStatusLayout layout) {
        View netUnconnectedView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, layout, false);
        TextView reload = netUnconnectedView.findViewById(R.id.tv_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击按钮会主动把页面状态变成“加载中”
                showLoadingPage();

                // 触发一次刷新
                getRefreshLayout().autoRefresh();
            }
        });
        return netUnconnectedView;
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        View dataErrorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, layout, false);
        TextView error = dataErrorView.findViewById(R.id.tv_error);
        error.setText("暂无数据");
        TextView reload = dataErrorView.findViewById(R.id.tv_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击按钮会主动把页面状态变成“加载中”
                showLoadingPage();

                // 触发一次刷新
                getRefreshLayout().autoRefresh();
            }
        });
        return dataErrorView;
    }

    @Override
    public void initExtraLayout(FrameLayout frameLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks the pending load so the answering handler stops the load-more spinner. The page is
        // advanced before requestCharmList reads it through getPage().
        isLoadingMore = true;
        // 翻到下一页
        listModel.nextPage();
        // 请求榜单数据
        requestCharmList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        // 设置刷新时的页码
        listModel.setPage(1);
        // Re-enables load-more in case an earlier load-more had set no-more-data.
        setNoMoreData(false);
        // 请求榜单数据
        requestCharmList();
    }

    // 开始请求榜单数据
    private void requestCharmList() {
        // Each call builds a fresh request carrying the current userId, areaCode, locationCode,
        // type and page.
        CharmListRequest request = new CharmListRequest(this);
        request.requestCharmList(this,
                userId,
                areaCode,
                locationCode,
                type,
                listModel.getPage());
    }

    @Override
    public void onUsersLoaded(ArrayList<CharmUser> beans, int rankName, boolean isSelfRanked) {
        // A refresh replaces the list: old rows are cleared and isSelfRanked is updated before the
        // new beans are appended. A load-more only appends. For example, 20 new beans leave 20
        // rows after a refresh of a 40-row list, but 60 rows after a load-more.
        if (isRefreshing) {
            isRefreshing = false;
            // 停止刷新
            finishRefresh();
            // 刷新时清空旧数据
            listModel.clear();
            this.isSelfRanked = isSelfRanked;
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }

        listModel.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFinished() {
        // Reaching this handler during a refresh shows the empty page. During a load-more it marks
        // the list as having no more data.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();

            showEmptyPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();

            setNoMoreData(true);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed refresh shows the network error page, whose reload button refreshes again. A
        // failed load-more only sets no-more-data, until the next onRefresh resets it.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showNetErrorPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();

            setNoMoreData(true);
        }
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // Re-reads all three ids from the host before refreshing, so the list follows changes made
        // there.
        if ("com.cyvaza.action.refresh.charm.list".equals(action)) {
            if (getActivity() != null) {
                userId = ((CharmActivity) getActivity()).getUid();
                areaCode = ((CharmActivity) getActivity()).getSex();
                locationCode = ((CharmActivity) getActivity()).getLocationCode();
            }
            getRefreshLayout().autoRefresh();
        } else if ("com.cyvaza.action.charm.list.refresh.title".equals(action)) {
            // Only locationCode is replaced, taken from the intent's "locationCode" extra; userId
            // and areaCode keep their values.
            locationCode = intent.getStringExtra("locationCode");
            getRefreshLayout().autoRefresh();
        }
    }
}
