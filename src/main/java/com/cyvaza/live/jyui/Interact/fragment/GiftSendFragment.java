/*
 * Shows a paged ranking of sent gifts: GiftSendPresenter loads batches and answers through
 * onDataLoaded or onLoadError. loadData sends a cursor (last room id and last gender) and a page
 * size, and resets the cursor to "-1" and the page to 1 on a refresh. onDataLoaded rebuilds the
 * list on the first batch, appends rows, moves the cursor to the last row and advances the page
 * counter, while an empty batch shows either the empty-state view or the no-more footer. Unlike
 * the received-gift list, it has no overlay layer, no blur and no broadcast handling.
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
import com.cyvaza.live.jyui.Interact.holder.GiftSendHolder;
import com.cyvaza.live.jyui.Interact.presenter.GiftSendPresenter;
import com.cyvaza.live.jyui.ranklist.model.RankListModel;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.base.ui.track.PageSourceHelper;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

public class GiftSendFragment extends MageFragment implements RankListView{

    // 布局容器
    private FrameLayout contentContainer;

    // 下拉刷新
    private SmartRefreshLayout refreshLayout;

    // 排行榜列表
    private RecyclerView recyclerView;

    // Adapter&Model&Presenter
    AdapterForFragment adapter;
    LoadMoreAdapter loadMoreAdapter;
    private RankListModel rankListModel;
    private GiftSendPresenter presenter;

    // 状态控制
    private PageStatusLayout pageStatusLayout;

    /**
     * Overwritten from the response's avatar URL field on every reply, including empty ones.
     */
    String lastCursor = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_ui_jy_fragment_gift_send_list, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is created in onViewCreated, so this relies on the view having been created.
        rankListModel.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PageSourceHelper.recordPageSource(getActivity(), "GiftSendFragment", syvelio.mage.d.StringExtras.getOrEmpty("orderSource", getActivity().getIntent()));
        // 设置数据对象
        rankListModel = new RankListModel();

        // 获取容器
        contentContainer = (FrameLayout) view.findViewById(R.id.conntent_gift_send);

        // 设置刷新事件
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.gift_send_refresh);
        // Paging runs through the LoadMoreWrapper footer, so the refresh layout handles only
        // pulls.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new GiftSendRefreshListener(this));

        // 状态控制
        pageStatusLayout = (PageStatusLayout) view.findViewById(R.id.gift_send_status);

        // 设置presenter
        presenter = new GiftSendPresenter(this);

        // 加载数据
        loadData(true);


    }


    /**** 获取排行榜数据方法 ****/
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Resetting to "-1" and page 1 makes the next reply count as a first batch.
            rankListModel.setLastRoomId("-1");
            rankListModel.setLastGender("-1");
            rankListModel.setPage(1);
        }

        // Only the cursor and the size reach the presenter. The page counter stays local and only
        // marks the first batch.
        presenter.load(isRefresh, rankListModel.getLastRoomId(), rankListModel.getLastGender(), rankListModel.getSize());
    }

    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        loadData(isRefresh);
    }

    /**** 显示无排行榜数据页面 ****/
    private void showNoDataView() {
        contentContainer.removeAllViews();
        View nodataView = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);
        ImageView img = (ImageView) nodataView.findViewById(R.id.interact_fragment_nodata_img);
        img.setImageResource(R.drawable.live_ui_jy_icon_nodata_gift);
        TextView txt = (TextView) nodataView.findViewById(R.id.interact_fragment_nodata_txt);
        txt.setText(R.string.live_ui_jy_interact_nodata_gift_send);
        TextView button = (TextView) nodataView.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_jy_interact_nodata_to_watch);
        // The empty state's button leads to watching rather than going live, as the received-gift
        // list's does.
        button.setOnClickListener(new GoToWatchClickListener(this));
        contentContainer.addView(nodataView);
    }

    /**** 显示排行榜列表 ****/
    private void showRankList() {
        // Rebuilt on each first batch, so the adapter and loadMoreAdapter fields follow the newest
        // list.
        contentContainer.removeAllViews();
        View rankListView = View.inflate(getActivity(), R.layout.live_ui_base_view_rank_list, null);

        // 设置排行榜recyclerView
        recyclerView = (RecyclerView) rankListView.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Rows come from rankListModel, and view type 0 is bound to GiftSendHolder.
        adapter = new GiftSendAdapter(this, this).setDataSource(rankListModel).addViewHolder(0, GiftSendHolder.class).build();
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter).setNoMoreView(R.layout.live_ui_base_load_more_live_no_more).setListener(new GiftSendLoadMoreListener(this)).into(recyclerView);
        contentContainer.addView(rankListView);
    }



    @Override
    public void onDataLoaded(List<RankListBean> result, RankOtherBean set) {
        // Stops the pull spinner before any branch runs.
        refreshLayout.finishRefresh();
        lastCursor = set.getAvatarUrl();
        if (result.size() > 0) {
            // On the first batch the list is rebuilt, load-more is enabled and the old rows are
            // cleared before the new ones are appended.
            if (rankListModel.getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
                // 数据第一页处理
                rankListModel.clear();
            }
            rankListModel.getList().addAll(result);
            adapter.notifyDataSetChanged();
            // The last row's room id and gender are the cursor for the next load-more request.
            rankListModel.setLastRoomId(result.get(result.size() - 1).getUserInfo().getRoomId());
            rankListModel.setLastGender(result.get(result.size() - 1).getGender());

        } else {
            // An empty first page shows the empty state. An empty later page turns load-more off
            // and shows the no-more footer.
            if (rankListModel.getPage() == 1) {
                showNoDataView();
            } else {
                loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
                loadMoreAdapter.setNoMore(true);
                adapter.notifyDataSetChanged();
            }
        }
        // Advances even on an empty reply, so only the first reply after a refresh sees page 1.
        rankListModel.setPage(rankListModel.getPage() + 1);
    }

    @Override
    public void onLoadError(String message) {
        // The cursor and page stay unchanged, so a retry asks for the same batch.
        refreshLayout.finishRefresh();
        showToast(message, 0);
    }
}
