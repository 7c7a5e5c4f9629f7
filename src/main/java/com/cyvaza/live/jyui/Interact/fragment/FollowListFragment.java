/*
 * Shows the follow rank list for the page's orderSource, paging through FollowPresenter and
 * keeping rows in the shared FollowRankStore singleton. The presenter answers requestData through
 * onDataLoaded or onRequestFailed. A first page with rows rebuilds the list and replaces the
 * store's rows, and later pages append. An empty first page shows a no-data view, and an empty
 * later page ends paging. updateFollowState changes one stored row in place and redraws.
 */
package com.cyvaza.live.jyui.Interact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.utils.IntentHelper;

import com.cyvaza.live.jyui.Interact.holder.FollowHolder;
import com.cyvaza.live.jyui.Interact.presenter.FollowPresenter;
import com.cyvaza.live.jyui.Interact.store.FollowRankStore;
import com.cyvaza.live.jyui.Interact.view.RankListView;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * 关注列表Fragment
 */

public class FollowListFragment extends MageFragment implements RankListView {

    // 容器
    private FrameLayout contentFrame;

    /**
     * recyclerView, adapter and loadMoreAdapter are null until the first page with rows, and are
     * rebuilt for each such page.
     */
    private RecyclerView recyclerView;

    private FollowPresenter presenter;

    LoadMoreAdapter loadMoreAdapter;
    AdapterForFragment adapter;

    // 下拉刷新
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 获取来源
        FollowRankStore.getInstance().setOrderSource(IntentHelper.getString("orderSource", getActivity().getIntent()));

        // The order source from the activity's intent is stored before onViewCreated sends the
        // first request.
        View view = inflater.inflate(R.layout.live_ui_jy_fragment_follow_list, container, false);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentFrame = view.findViewById(R.id.follow_content);

        refreshLayout = view.findViewById(R.id.follow_refresh);
        // Pull-down only reloads page 1; later pages come from the LoadMoreAdapter.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new FollowRefreshListener(this));

        presenter = new FollowPresenter(this);

        // The first request asks for page 1 as soon as the view and presenter are ready.
        requestData(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        requestData(isRefresh);
    }

    /**
     * 显示无数据视图
     */
    private void showEmptyView() {

        // Clears the frame, list included, leaving only the no-data view.
        contentFrame.removeAllViews();
        View view = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);

        ((ImageView) view.findViewById(R.id.interact_fragment_nodata_img)).setImageResource(R.drawable.live_ui_jy_icon_nodata_follow);

        ((TextView) view.findViewById(R.id.interact_fragment_nodata_txt)).setText(R.string.live_ui_jy_interact_nodata_follow);

        TextView noDataBtn = (TextView) view.findViewById(R.id.interact_fragment_nodata_btn);
        noDataBtn.setText(R.string.live_ui_jy_interact_nodata_to_find); // 各个地方不太相同
        noDataBtn.setOnClickListener(new FollowNoDataClickListener(this));

        contentFrame.addView(view);

    }

    private void showRecyclerList() {
        // Builds a fresh RecyclerView, adapter and load-more wrapper on the same store each time,
        // dropping the old ones.
        contentFrame.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.live_ui_base_view_rank_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llManager);

        adapter = new FollowAdapterBuilder(this, this)
                .setDataSource(FollowRankStore.getInstance())
                .addHolder(0, FollowHolder.class)
                .build();

        // The load-more listener is given this fragment; reload(false) is how it asks for the next
        // page.
        loadMoreAdapter = LoadMoreHelper.with(adapter)
                .setLoadingLayout(R.layout.load_more_base_footer)
                .setNoMoreLayout(R.layout.live_ui_base_load_more_live_no_more)
                .setLoadMoreListener(new FollowLoadMoreListener(this))
                .attachTo(recyclerView);

        contentFrame.addView(view);
    }

    /**
     *
     * 请求数据
     *
     * @param isRefresh
     */
    private void requestData(boolean isRefresh) {
        presenter.loadData(isRefresh);
    }

    @Override
    public void onDataLoaded(List<RankListBean> dataList, RankOtherBean otherBean) {
        // Ends the pull indicator on every outcome. On a first page with rows, showRecyclerList
        // runs before loadMoreAdapter is used, because it creates it. The store is also cleared
        // before addAll, so a refresh replaces the rows instead of adding to them.
        refreshLayout.finishRefresh();

        if (dataList.size() > 0) { // 拉取到了列表，列表展示，加载加一页

            // 如果是在第一页数据
            if (FollowRankStore.getInstance().getPage() == 1) {

                // 显示列表
                showRecyclerList();
                // 第一页
                loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(true);
                // 清空所有数据
                FollowRankStore.getInstance().clear();
            }

            // 填充数据
            FollowRankStore.getInstance().getList().addAll(dataList);
            // 更新界面
            adapter.notifyDataSetChanged();

        } else { // 没拉到数据！看看是第几页，如果是第1页，就显示没有用户

            // An empty first page means no followed users, so the no-data view replaces the list.
            if (FollowRankStore.getInstance().getPage() == 1) {

                // 显示没有用户
                showEmptyView();

            } else {

                // Example: pages 1 and 2 brought rows and page 3 brings none, so loading stops and
                // the no-more footer appears.
                loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(false);
                // 显示到了底部
                loadMoreAdapter.setNoMore(true);
                // 更新界面
                adapter.notifyDataSetChanged();

            }

        }

    }

    /**
     *
     * 加载数据失败提示
     *
     * @param msg
     */
    @Override
    public void onRequestFailed(String msg) {
        // Failure only ends the pull indicator and shows msg; the current list and store stay as
        // they were.
        refreshLayout.finishRefresh();
        showToast(msg, 0);
    }

    /**
     * 更新指定用户的关注状态
     */
    public void updateFollowState(String uid, boolean isFollow) {
        // 是否更新，默认不更新
        boolean isUpdate = false;
        // 更新关注消息
        for (int i = 0; i < FollowRankStore.getInstance().getList().size(); i++) {
            // Stops at the first row whose user id equals uid; a null uid matches no row.
            if (FollowRankStore.getInstance().getList().get(i).getUserInfo().getUserId().equals(uid)) {
                FollowRankStore.getInstance().getList().get(i).getUserInfo().setHasFollow(isFollow);
                isUpdate = true;
                break;
            }
        }

        // Redraws only when a row changed, so an unknown uid causes no redraw.
        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
    }
}
