/*
 * Shows a paged guard list whose rows and page counter live in the GuardSourceHelper singleton
 * rather than in the fragment. loadData takes the user id of the last stored row as the cursor, or
 * an empty string when there are none, and passes it to GuardListPresenter. onDataLoaded rebuilds
 * the list when the helper's page is 1, appends rows, or ends paging on an empty batch.
 * updateFollowState changes the follow flag of one stored row and redraws the list.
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
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.data.GuardSourceHelper;
import com.cyvaza.live.jyui.Interact.holder.GuardHolder;
import com.cyvaza.live.jyui.Interact.presenter.GuardListPresenter;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * 守护列表页面
 *
 */

public class GuardListFragment extends MageFragment implements RankListView {

    // 布局容器
    private FrameLayout contentContainer;

    // 下拉刷新
    private SmartRefreshLayout refreshLayout;

    // 排行榜列表
    private RecyclerView recyclerView;

    // Adapter&Model&Presenter
    AdapterForFragment adapter;
    LoadMoreAdapter loadMoreAdapter;
    private GuardListPresenter presenter;

    // 状态控制
    private PageStatusLayout pageStatusLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the intent's "orderSource" on the shared helper before the view exists, so it is
        // in place for anything the list does later.
        GuardSourceHelper.getInstance().setOrderSource(syvelio.mage.d.StringExtras.getOrEmpty("orderSource", getActivity().getIntent()));
        View rootView = inflater.inflate(R.layout.live_ui_jy_fragment_guard_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取容器
        contentContainer = (FrameLayout) view.findViewById(R.id.guard_content);

        // 设置刷新事件
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.guard_refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new GuardRefreshListener(this));

        // 状态控制
        pageStatusLayout = (PageStatusLayout) view.findViewById(R.id.guard_status);

        // 设置presenter
        presenter = new GuardListPresenter(this);

        // 加载数据
        loadData(true);
    }


    /**** 获取排行榜数据方法 ****/
    private void loadData(boolean isRefresh) {
        // The cursor comes from the rows already held by the singleton, so it reflects whatever
        // was loaded before this call.
        List<RankListBean> beans = GuardSourceHelper.getInstance().getList();
        String lastUserId = "";
        if (beans.size() > 0) {
            // For example, with three stored rows the cursor is the user id of the row at index 2;
            // with none, it stays "".
            lastUserId = beans.get(beans.size() - 1).getUserInfo().getUserId();
        }
        // Unlike the gift lists, no counter is set here. The first-batch check in onDataLoaded
        // depends only on GuardSourceHelper's getPage().
        presenter.load(isRefresh, lastUserId);
    }

    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        // Reached from the refresh and load-more listeners, which are given this fragment.
        loadData(isRefresh);
    }

    /**** 显示无排行榜数据页面 ****/
    private void showNoDataView() {
        // Replaces any shown list with the empty-state view.
        contentContainer.removeAllViews();
        View nodataView = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);
        ImageView img = (ImageView) nodataView.findViewById(R.id.interact_fragment_nodata_img);
        img.setImageResource(R.drawable.live_ui_jy_icon_nodata_guard);
        TextView txt = (TextView) nodataView.findViewById(R.id.interact_fragment_nodata_txt);
        txt.setText(R.string.live_ui_jy_interact_nodata_guard);
        TextView button = (TextView) nodataView.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_jy_interact_nodata_to_find);
        button.setOnClickListener(new GoToFindClickListener(this));
        contentContainer.addView(nodataView);
    }

    /**** 显示排行榜列表 ****/
    private void showRankList() {
        contentContainer.removeAllViews();
        View rankListView = View.inflate(getActivity(), R.layout.live_ui_base_view_rank_list, null);

        // 设置排行榜recyclerView
        recyclerView = (RecyclerView) rankListView.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter reads rows directly from the GuardSourceHelper singleton, the same list that
        // loadData and updateFollowState use.
        adapter = new GuardAdapter(this, this).setDataSource(GuardSourceHelper.getInstance()).addViewHolder(0, GuardHolder.class).build();
        // Unlike the gift lists, this wrapper also sets an explicit loading footer as well as the
        // no-more view.
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter).setFooterView(R.layout.load_more_base_footer).setNoMoreView(R.layout.live_ui_base_load_more_live_no_more).setListener(new GuardLoadMoreListener(this)).into(recyclerView);
        contentContainer.addView(rankListView);
    }



    @Override
    public void onDataLoaded(List<RankListBean> result, RankOtherBean set) {
        refreshLayout.finishRefresh();
        if (result.size() > 0) {
            // The first-batch check reads the helper's page, which this fragment never advances.
            if (GuardSourceHelper.getInstance().getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
                // 数据第一页处理
                GuardSourceHelper.getInstance().clear();
            }
            // Rows are appended to the singleton's list, which also supplies the next cursor in
            // loadData.
            GuardSourceHelper.getInstance().getList().addAll(result);
            adapter.notifyDataSetChanged();

        } else {
            // An empty first page shows the empty state. An empty later page ends load-more and
            // shows the no-more footer.
            if (GuardSourceHelper.getInstance().getPage() == 1) {
                showNoDataView();
            } else {
                loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
                loadMoreAdapter.setNoMore(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search that updates only the first row whose user id matches. The list is redrawn
     * only when a match was found; for example, an id not in the list changes nothing and triggers
     * no redraw.
     */
    public void updateFollowState(String userId, boolean isFollow) {
        boolean needsChange = false;
        for (int i = 0; i < GuardSourceHelper.getInstance().getList().size(); i++) {
            if (GuardSourceHelper.getInstance().getList().get(i).getUserInfo().getUserId().equals(userId)) {
                GuardSourceHelper.getInstance().getList().get(i).getUserInfo().setHasFollow(isFollow);
                needsChange = true;
                break;
            }
        }
        if (needsChange) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(String message) {
        // The stored rows are kept, so the next load uses the same cursor.
        refreshLayout.finishRefresh();
        showToast(message, 0);
    }
}
