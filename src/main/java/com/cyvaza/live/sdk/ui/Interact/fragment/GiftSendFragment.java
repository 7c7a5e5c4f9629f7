/*
 * Shows a paged list of sent-gift rank rows with pull-to-refresh, load-more and an empty-state
 * view. onViewCreated wires the views and calls requestData(true); GiftSendRankPresenter answers
 * through onDataLoaded or onError. onDataLoaded rebuilds the list on page 1, appends rows to
 * rankListData, saves the last row's room id and cursor as paging keys, advances the page and
 * keeps the reply's avatar-url field as roomId. The empty-state button either opens a live room
 * with that roomId or finishes the activity.
 */
package com.cyvaza.live.sdk.ui.Interact.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.framework.adapter.template.FragmentHolderAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.IntentParams;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.Interact.holder.GiftSendHolder;
import com.cyvaza.live.sdk.ui.Interact.manager.GiftRankManager;
import com.cyvaza.live.sdk.ui.Interact.presenter.GiftSendRankPresenter;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.ui.ranklist.model.RankListData;
import com.cyvaza.live.sdk.ui.util.LiveConfigUtil;

import java.util.List;

/**
 * 送礼页面
 */
public class GiftSendFragment extends MageFragment {
    /**
     * 各种布局
     */
    private PageStatusLayout pageStatusLayout;
    /**
     * Holds either the rank list or the empty-state view; each show method removes all views
     * before adding its own.
     */
    private FrameLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Stays null until the first non-empty page-1 reply, which is why the refresh listener checks
     * it for null.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private FragmentHolderAdapter rankAdapter;

    private GiftSendRankPresenter presenter;
    /**
     * Holds the rows, the page counter and the paging keys, and serves as the adapter's data
     * source.
     */
    private RankListData rankListData;

    /**
     * Taken from otherBean.getAvatarUrl() on each reply; while it is empty, the empty-state button
     * finishes the activity instead of opening a room.
     */
    private String roomId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_ui_fragment_gift_send_list, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 记录参数
        LiveConfigUtil.recordPageSource(getActivity(), "GiftSendFragment", IntentParams.getString("orderSource", getActivity().getIntent()));

        // ranklist 数据
        rankListData = new RankListData();

        contentLayout = view.findViewById(R.id.conntent_gift_send);

        refreshLayout = view.findViewById(R.id.gift_send_refresh);
        // Paging is handled by the load-more wrapper in showRankList, not by the refresh layout's
        // footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new syvelio.framework.refresh2.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (loadMoreAdapter != null) {
                    // Stops load-more while the page-1 request is pending; a non-empty first page
                    // turns it back on.
                    loadMoreAdapter.getLoader().setEnabled(false);
                }
                requestData(true);
            }
        });

        pageStatusLayout = view.findViewById(R.id.gift_send_status);

        presenter = new GiftSendRankPresenter(this);

        // Must run after the presenter is created on the previous line.
        requestData(true);
    }

    /**
     * Recreates the RecyclerView, adapter and load-more wrapper, and is called only for a
     * non-empty page-1 reply.
     */
    private void showRankList() {
        contentLayout.removeAllViews();

        View v = View.inflate(getActivity(), R.layout.live_ui_view_rank_list, null);
        recyclerView = v.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // 创建适配器
        rankAdapter = new FragmentHolderAdapter(GiftSendFragment.this) {
            @Override
            public int getItemType(int i) {
                return 0;
            }
        }
                .setDataSource(rankListData)
                .registerHolder(0, GiftSendHolder.class)
                .build();

        loadMoreAdapter = LoadMoreWrapper
                .with(rankAdapter)
                .setNoMoreLayout(R.layout.live_ui_load_more_live_no_more)
                .setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Loader loader) {
                        Logger.log("onLoadMore");
                        // Whether another page exists is read from the GiftRankManager instance,
                        // not from rankListData.
                        if (GiftRankManager.getInstance().hasMore()) {
                            // 需要加载下一页数据
                            Logger.log("加载更多数据");
                            requestData(false);
                        } else {
                            // 没有可加载的内容
                            Logger.log("没有更多数据");
                            loader.setEnabled(false);
                            loadMoreAdapter.showNoMore(true);
                            rankAdapter.notifyDataChanged();
                        }
                    }
                })
                .into(recyclerView);

        contentLayout.addView(v);
    }

    /**
     * A refresh sends "-1" for both keys and resets the page to 1; a load-more sends the keys
     * saved from the previous reply's last row.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            rankListData.setLastRoomId("-1");
            rankListData.setLastCursor("-1");
            rankListData.setPage(1);
        }

        presenter.requestRankList(isRefresh, rankListData.getLastRoomId(), rankListData.getLastCursor(), rankListData.getPageSize());
    }

    /**
     * Example: a refresh reply with 20 rows is handled as page 1, replaces the list and moves the
     * page to 2; an empty reply on page 2 shows the no-more footer instead of the empty-state
     * view.
     */
    public void onDataLoaded(List<RankListBean> beanList, RankOtherBean otherBean) {
        refreshLayout.finishRefresh();

        // Set before the size check so that an empty first page still gives the empty-state button
        // its target.
        roomId = otherBean.getAvatarUrl();

        if (beanList.size() > 0) {
            // 显示榜单
            if (rankListData.getPage() == 1) {
                // Rebuild, enable the loader, then clear the rows, so a refresh replaces the old
                // rows instead of adding to them.
                showRankList();
                loadMoreAdapter.getLoader().setEnabled(true);
                rankListData.clear();
            }

            // 存放数据
            rankListData.getList().addAll(beanList);
            // 刷新页面
            rankAdapter.notifyDataChanged();

            // 记录最后一条数据
            rankListData.setLastRoomId(beanList.get(beanList.size() - 1).getUser().getRoomId());
            // The last row's room id and cursor become the keys for the next load-more request.
            rankListData.setLastCursor(beanList.get(beanList.size() - 1).getCursor());
        } else {
            // 判断数据为空/还是应该显示load more 没有null
            if (rankListData.getPage() == 1) {
                // Only an empty first page shows the empty-state view; an empty later page just
                // shows the no-more footer.
                showNoData();
            } else {
                loadMoreAdapter.getLoader().setEnabled(false);
                loadMoreAdapter.showNoMore(true);
                rankAdapter.notifyDataChanged();
            }
        }
        // The page advances after every reply, including empty ones.
        rankListData.setPage(rankListData.getPage() + 1);
    }

    /**
     * Paging state is left untouched, so a later load-more repeats the same request.
     */
    public void onError(String error) {
        refreshLayout.finishRefresh();
        showToast(error, Toast.LENGTH_SHORT);
    }

    private void showNoData() {
        contentLayout.removeAllViews();
        View v = View.inflate(getContext(), R.layout.live_ui_interact_fragment_no_data, null);

        // tips icon
        ImageView imageView = v.findViewById(R.id.interact_fragment_nodata_img);
        imageView.setImageResource(R.drawable.live_ui_icon_nodata_gift);
        TextView textView = v.findViewById(R.id.interact_fragment_nodata_txt);
        textView.setText(R.string.live_ui_interact_nodata_gift_send);

        TextView button = v.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_interact_nodata_to_watch);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty roomId opens LSDKLiveRoom with it; otherwise the host activity is
                // finished.
                if (!StringUtils.isEmpty(roomId)) {
                    WebJumpBuilder.create("LSDKLiveRoom")
                            .put("roomId", roomId)
                            .jump(GiftSendFragment.this);
                } else {
                    getActivity().finish();
                }
            }
        });

        contentLayout.addView(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // rankListData is created in onViewCreated, so this assumes the view was created first.
        rankListData.release();
    }
}
