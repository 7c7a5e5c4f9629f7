/*
 * Shows the charm ranking as a pull-to-refresh list that loads further pages on scroll.
 * onViewCreated builds a RankListModel, wires the refresh layout and a LoadMoreAdapter around the
 * list adapter, creates the CharmListPresenter and requests the first page. loadList sends the
 * model's paging cursor (last id, page, last score) to the presenter. onLoadSuccess merges the
 * returned rows into the model and advances that cursor, while onLoadFailed only ends the refresh
 * and shows the message. setFollowState lets callers update one user's follow flag in place.
 */
package com.cyvaza.live.jyui.ranklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.intent.IntentHelper;

import com.cyvaza.live.jyui.ranklist.model.RankListModel;
import com.cyvaza.live.jyui.ranklist.presenter.CharmListPresenter;
import com.cyvaza.live.jyui.ranklist.view.RankListView;
import com.cyvaza.live.jyui.ranklist.viewholder.CharmListViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.base.ui.track.PageSourceHelper;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * 魅力榜界面
 */
public class JYLiveCharmListFragment extends MageFragment implements RankListView {
    private SmartRefreshLayout refreshLayout;
    private PageStatusLayout statusLayout;
    private RecyclerView recyclerView;
    LoadMoreAdapter loadMoreAdapter;
    private AdapterForFragment adapter;
    private CharmListPresenter presenter;
    private RankListModel dataModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_ui_jy_fragment_charm_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataModel.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PageSourceHelper.record(getActivity(), "JYLiveCharmListFragment",
                IntentHelper.getString("orderSource", getActivity().getIntent()));

        dataModel = new RankListModel();
        refreshLayout = view.findViewById(R.id.charm_refresh);

        // The refresh layout handles only pull-down refresh; paging is driven by the
        // LoadMoreAdapter wrapped around the list below.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new CharmRefreshListener(this));

        statusLayout = view.findViewById(R.id.charm_status);

        recyclerView = view.findViewById(R.id.charm_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // dataModel is the adapter's data source, which is why each change to the model's list
        // below is followed by notifyDataSetChanged.
        adapter = new CharmListAdapter(this, this)
                .setDataSource(dataModel)
                .registerViewHolder(0, CharmListViewHolder.class)
                .build();

        loadMoreAdapter = LoadMoreHelper
                .wrap(adapter)
                .setNoMoreLayout(R.layout.live_ui_base_load_more_live_no_more)
                .setEnabled(true)
                .setListener(new CharmLoadMoreListener(this))
                .attachTo(recyclerView);

        loadMoreAdapter.getLoadMoreState().setLoading(false);

        //加载数据
        presenter = new CharmListPresenter(this);
        // The presenter must exist before this first loadList call, which resets the cursor and
        // asks for page 1.
        loadList(true);

    }

    final void loadList(boolean isDown) {
        // A pull-down resets the cursor to an empty last id, page 1 and last score 0; a load-more
        // call sends whatever the previous success stored.
        if (isDown) {
            dataModel.setLastId("");
            dataModel.setPage(1);
            dataModel.setLastScore(0L);
        }
        presenter.load(isDown, dataModel.getLastId(), dataModel.getPage(), dataModel.getLastScore());
    }

    @Override
    public void onLoadSuccess(List<RankListBean> list, RankOtherBean rankOtherBean) {
        refreshLayout.finishRefresh();
        if (list.size() > 0) {
            // Page 1 replaces the old rows only when it returns data; an empty first page leaves
            // the current rows as they are.
            if (dataModel.getPage() == 1) {
                dataModel.clear();
            }
            dataModel.getList().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page after the first disables load-more for this list.
            if (dataModel.getPage() != 1) {
                loadMoreAdapter.getLoadMoreState().setLoading(false);
                loadMoreAdapter.setLoadMoreEnabled(false);
                adapter.notifyDataSetChanged();
            }
        }

        loadMoreAdapter.getLoadMoreState().setLoading(false);
        // The cursor advances on every success, empty pages included: after page 1 returns, page
        // becomes 2 and the next load-more sends this response's name and score as the last id and
        // last score.
        dataModel.setLastId(rankOtherBean.getName());

        dataModel.setPage(dataModel.getPage() + 1);
        dataModel.setLastScore(rankOtherBean.getScore());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String rsp) {
        // On failure the cursor is left unchanged, so the next request asks for the same page
        // again.
        refreshLayout.finishRefresh();
        showToast(rsp, 0);
    }

    //通过UserId修改数据
    public void setFollowState(String uid, boolean isFollow) {
        // Only the first row whose user id equals uid is updated, and the list is redrawn only if
        // such a row exists; a null uid matches nothing.
        boolean hasChanged = false;
        for (int i = 0; i < dataModel.getList().size(); i++) {
            if (dataModel.getList().get(i).getUser().getUserId().equals(uid)) {
                dataModel.getList().get(i).getUser().setHasFollow(isFollow);
                hasChanged = true;
                break;
            }
        }
        if (hasChanged) {
            adapter.notifyDataSetChanged();
        }
    }
}
