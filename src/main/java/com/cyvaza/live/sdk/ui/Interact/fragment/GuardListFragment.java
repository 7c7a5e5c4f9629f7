/*
 * Shows a paged guard list whose rows, page number and more-pages flag live in the GiftRankManager
 * instance rather than in the fragment. onCreateView stores the intent's orderSource on that
 * instance, and onViewCreated starts with requestData(true). Each load-more calls nextPage and
 * then requests again, keyed by the user id of the last stored row. onDataLoaded rebuilds the list
 * on page 1, appends the rows and shows the empty state or the no-more footer. setFollowState
 * changes the follow flag of the stored row with a matching user id and redraws the list.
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
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.IntentParams;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.ui.Interact.holder.GuardHolder;
import com.cyvaza.live.sdk.ui.Interact.manager.GiftRankManager;
import com.cyvaza.live.sdk.ui.Interact.presenter.GuardRankPresenter;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;

import java.util.List;

/**
 * 守护列表
 */
public class GuardListFragment extends MageFragment {

    /**
     * 各种布局
     */
    private PageStatusLayout pageStatusLayout;
    private FrameLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LoadMoreAdapter loadMoreAdapter;
    private FragmentHolderAdapter rankAdapter;

    private GuardRankPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_ui_fragment_guard_list, container, false);

        // Stores orderSource on the shared GiftRankManager instance before any request is made.
        GiftRankManager.getInstance().setOrderSource(IntentParams.getString("orderSource", getActivity().getIntent()));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentLayout = view.findViewById(R.id.guard_content);

        refreshLayout = view.findViewById(R.id.guard_refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops load-more while the page-1 request is pending; a non-empty first page
                // turns it back on.
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.getLoader().setEnabled(false);
                }
                requestData(true);
            }
        });

        pageStatusLayout = view.findViewById(R.id.guard_status);

        presenter = new GuardRankPresenter(this);

        // Must run after the presenter is created just above.
        requestData(true);
    }

    /**
     * The paging key is the user id of the last row already held by GiftRankManager, or "" when it
     * holds none. A refresh sends "" and resets the page to 1, so the reply is handled as a first
     * page.
     */
    private void requestData(boolean isRefresh) {
        List<RankListBean> data = GiftRankManager.getInstance().getList();
        String userId = "";
        if (isRefresh) {
            GiftRankManager.getInstance().setPage(1);
        } else if (data.size() > 0) {
            userId = data.get(data.size() - 1).getUser().getUserId();
        }

        presenter.requestGuardList(isRefresh, userId);
    }

    /**
     * Builds a new RecyclerView, adapter and load-more wrapper over the GiftRankManager instance,
     * and runs only for a non-empty page-1 reply.
     */
    private void showRankList() {
        contentLayout.removeAllViews();

        View v = View.inflate(getActivity(), R.layout.live_ui_view_rank_list, null);
        recyclerView = v.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // 创建适配器
        rankAdapter = new FragmentHolderAdapter(GuardListFragment.this) {
            @Override
            public int getItemType(int i) {
                return 0;
            }
        }
                .setDataSource(GiftRankManager.getInstance())
                .registerHolder(0, GuardHolder.class)
                .build();

        loadMoreAdapter = LoadMoreWrapper
                .with(rankAdapter)
                .setLoadingLayout(R.layout.load_more_base_footer)
                .setNoMoreLayout(R.layout.live_ui_load_more_live_no_more)
                .setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Loader loader) {
                        Logger.log("onLoadMore");
                        if (GiftRankManager.getInstance().hasMore()) {
                            // 需要加载下一页数据
                            Logger.log("加载更多数据");
                            // Moving the page forward before the request means the reply's page is
                            // no longer 1, so its rows are appended instead of replacing the list.
                            GiftRankManager.getInstance().nextPage();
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

    private void showNoData() {
        contentLayout.removeAllViews();
        View v = View.inflate(getContext(), R.layout.live_ui_interact_fragment_no_data, null);

        // tips icon
        ImageView imageView = v.findViewById(R.id.interact_fragment_nodata_img);
        imageView.setImageResource(R.drawable.live_ui_icon_nodata_guard);
        TextView textView = v.findViewById(R.id.interact_fragment_nodata_txt);
        textView.setText(R.string.live_ui_interact_nodata_guard);

        TextView button = v.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_interact_nodata_to_find);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳到直播列表
                WebJumpBuilder.create("LSDKLiveList").jumpFrom(getActivity());
            }
        });

        contentLayout.addView(v);
    }

    /**
     * Unlike the other rank pages, this one does not advance the page or store paging keys here:
     * the page is set by setPage(1) on refresh and by nextPage on load-more, and the key is read
     * from the list in requestData.
     */
    public void onDataLoaded(List<RankListBean> beanList, RankOtherBean otherBean) {
        refreshLayout.finishRefresh();

        if (beanList.size() > 0) {
            // 显示榜单
            if (GiftRankManager.getInstance().getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoader().setEnabled(true);
                // The list lives in the shared manager, so this clear is what drops rows kept from
                // earlier use before the first page is stored.
                GiftRankManager.getInstance().clear();
            }

            // 存放数据
            GiftRankManager.getInstance().getList().addAll(beanList);
            // 刷新页面
            rankAdapter.notifyDataChanged();
        } else {
            // 判断数据为空/还是应该显示load more 没有null
            if (GiftRankManager.getInstance().getPage() == 1) {
                // An empty first page shows the empty-state view, whose button opens LSDKLiveList;
                // an empty later page just ends paging.
                showNoData();
            } else {
                loadMoreAdapter.getLoader().setEnabled(false);
                loadMoreAdapter.showNoMore(true);
                rankAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Paging state is left as is, so a later load-more requests with the same last user id.
     */
    public void onError(String error) {
        refreshLayout.finishRefresh();
        showToast(error, Toast.LENGTH_SHORT);
    }

    /**
     * Walks the shared list and updates only the first row whose user id equals userId; the
     * adapter is notified only when a row matched.
     */
    public void setFollowState(String userId, boolean hasFollowed) {
        boolean needNotify = false;
        for (int i = 0; i < GiftRankManager.getInstance().getList().size(); i++) {
            if (((RankListBean) GiftRankManager.getInstance().getList().get(i)).getUser().getUserId().equals(userId)) {
                ((RankListBean) GiftRankManager.getInstance().getList().get(i)).getUser().setHasFollow(hasFollowed);
                needNotify = true;
                break;
            }
        }

        if (needNotify) {
            rankAdapter.notifyDataChanged();
        }
    }
}
