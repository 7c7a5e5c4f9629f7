/*
 * Shows a paged list of followed users, rebuilding, extending or emptying it from pages that
 * arrive through showResult. Rows live in the FollowInteractManager singleton, which holds the
 * page counter and the data list the adapter reads. Creating the view and pulling to refresh
 * request the first page through FollowPresenter, and reaching the footer advances the page and
 * requests the next one. The empty state offers a button that opens the "LSDKLiveList" route.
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

import syvelio.framework.adapter.template.FragmentTemplateAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.WebJumpBuilder;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.ui.Interact.data.FollowInteractManager;
import com.cyvaza.live.sdk.ui.Interact.holder.FollowHolder;
import com.cyvaza.live.sdk.ui.Interact.presenter.FollowPresenter;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;

import java.util.List;

/**
 * Function:  关注列表
 */
public class FollowListFragment extends MageFragment {
    /**
     * Holds either the rank list or the empty state, replaced as a whole each time.
     */
    private FrameLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FragmentTemplateAdapter adapter;
    /**
     * Both adapters are created again on every non-empty first-page result and stay null until one
     * arrives.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private FollowPresenter presenter;

    public FollowListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the order source from the host activity's intent on the shared manager before any
        // loading.
        FollowInteractManager.getInstance().setOrderSource(JumpParams.get("orderSource", getActivity().getIntent()));
        View view = inflater.inflate(R.layout.live_ui_fragment_follow_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = (FrameLayout) view.findViewById(R.id.follow_content);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.follow_refresh);
        // Paging comes from the footer of the wrapped adapter, not from the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops the footer from asking for a next page while the first page reloads; the
                // null check covers refreshes before the list exists.
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.getLoadMoreHolder().setLoadMoreEnabled(false);
                }
                loadData(true);
            }
        });
        presenter = new FollowPresenter(this);
        loadData(true);
    }


    /**
     * Rebuilds the recycler with an adapter bound to the manager singleton, one view type drawn by
     * FollowHolder, and a load-more footer.
     */
    private void showRankList() {
        contentLayout.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.live_ui_view_rank_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FragmentTemplateAdapter(this) {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        }.bindData(FollowInteractManager.getInstance()).addHolder(0, FollowHolder.class).build();

        // 包装一个加载更多适配器
        loadMoreAdapter = LoadMoreWrapper.wrap(adapter).setLoadMoreLayout(R.layout.load_more_base_footer).setNoMoreLayout(R.layout.live_ui_load_more_live_no_more).setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.LoadMoreHolder loadMoreHolder) {
                Logger.log("onLoadMore");
                // Advancing the page before loading makes showResult treat the reply as a later
                // page and append it.
                if (FollowInteractManager.getInstance().hasMore()) {
                    Logger.log("加载更多数据");
                    FollowInteractManager.getInstance().nextPage();
                    loadData(false);
                } else {
                    Logger.log("没有更多数据");
                    loadMoreHolder.setLoadMoreEnabled(false);
                    loadMoreAdapter.showNoMore(true);
                    adapter.notifyDataChanged();
                }
            }
        }).into(recyclerView);
        contentLayout.addView(view);
    }

    /**
     * Replaces the content with the follow empty state; its button goes to the "LSDKLiveList"
     * route through WebJumpBuilder.
     */
    private void showNoData() {
        contentLayout.removeAllViews();
        View view = View.inflate(getContext(), R.layout.live_ui_interact_fragment_no_data, null);
        ImageView img = (ImageView) view.findViewById(R.id.interact_fragment_nodata_img);
        img.setImageResource(R.drawable.live_ui_icon_nodata_follow);
        TextView txt = (TextView) view.findViewById(R.id.interact_fragment_nodata_txt);
        txt.setText(R.string.live_ui_interact_nodata_follow);
        TextView btn = (TextView) view.findViewById(R.id.interact_fragment_nodata_btn);
        btn.setText(R.string.live_ui_interact_nodata_to_find);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebJumpBuilder.create("LSDKLiveList").go(getActivity());
            }
        });
        contentLayout.addView(view);
    }

    private void loadData(boolean isFirst) {
        presenter.loadData(isFirst);
    }

    /**
     * Ends the refresh animation first, then branches on whether the reply has rows and on the
     * manager's current page.
     */
    public void showResult(List<RankListBean> rankListBeens, RankOtherBean rankOtherBean) {
        refreshLayout.finishRefresh();
        if (rankListBeens.size() > 0) {
            // Page 1 rebuilds the view, re-enables the footer and clears old rows before
            // appending. For example, 15 rows on page 1 followed by 15 on page 2 give 30.
            if (FollowInteractManager.getInstance().getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoadMoreHolder().setLoadMoreEnabled(true);
                FollowInteractManager.getInstance().clear();
            }
            FollowInteractManager.getInstance().getDataList().addAll(rankListBeens);
            adapter.notifyDataChanged();
        } else {
            // An empty page 1 shows the empty state; an empty later page disables the footer and
            // shows the no-more layout.
            if (FollowInteractManager.getInstance().getPage() == 1) {
                showNoData();
            } else {
                loadMoreAdapter.getLoadMoreHolder().setLoadMoreEnabled(false);
                loadMoreAdapter.showNoMore(true);
                adapter.notifyDataChanged();
            }
        }
    }

    /**
     * Ends the refresh animation and marks the user as unfollowed in the local rows.
     */
    public void unfollowUser(String userId) {
        refreshLayout.finishRefresh();
        setFollowState(userId, false);
    }

    /**
     * Updates only the first row whose user id matches, and notifies the adapter only when a row
     * changed.
     */
    public void setFollowState(String userId, boolean hasFlowed) {
        boolean flowStateChanged = false;
        for (int i = 0; i < FollowInteractManager.getInstance().getDataList().size(); i++) {
            if (((RankListBean) FollowInteractManager.getInstance().getDataList().get(i)).getUser().getUserId().equals(userId)) {
                ((RankListBean) FollowInteractManager.getInstance().getDataList().get(i)).getUser().setHasFollow(hasFlowed);
                flowStateChanged = true;
                break;
            }
        }
        if (flowStateChanged) {
            adapter.notifyDataChanged();
        }
    }
}
