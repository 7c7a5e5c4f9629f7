/*
 * Shows the relationship ranking with the same structure as the charm list: a RankListModel holds
 * the rows and the paging cursor, a LoadMoreAdapter wraps the list adapter, and
 * RelationshipListPresenter loads the pages requested through loadList. onLoadSuccess merges rows
 * and advances the cursor, while onLoadFailed only ends the refresh and shows the message.
 * setFollowState updates one row's follow flag by user id.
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
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.jyui.ranklist.model.RankListModel;
import com.cyvaza.live.jyui.ranklist.presenter.RelationshipListPresenter;
import com.cyvaza.live.jyui.ranklist.view.RankListView;
import com.cyvaza.live.jyui.ranklist.viewholder.RelationShipViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.base.ui.track.PageSourceHelper;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * 缘分榜
 */
public class JYLiveRelationshipListFragment extends MageFragment implements RankListView {

    private SmartRefreshLayout refreshLayout;
    private PageStatusLayout statusLayout;
    private RecyclerView recyclerView;
    LoadMoreAdapter loadMoreAdapter;
    private AdapterForFragment adapter;
    private RelationshipListPresenter presenter;
    private RankListModel dataModel;
    private boolean hasInitialLoad = false;
    private boolean isRefreshing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_ui_jy_fragment_relationship_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataModel is created in onViewCreated, so this release relies on the view having been
        // created first.
        dataModel.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PageSourceHelper.record(getActivity(), "JYLiveRelationshipListFragment",
                IntentHelper.getString("orderSource", getActivity().getIntent()));


        dataModel = new RankListModel();
        refreshLayout = view.findViewById(R.id.fate_refresh);

        // Pull-down refresh only; paging comes from the LoadMoreAdapter attached below.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new RelationshipRefreshListener(this));

        statusLayout = view.findViewById(R.id.fate_status);

        recyclerView = view.findViewById(R.id.fate_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // dataModel is the adapter's data source, so each change to the model list is followed by
        // notifyDataSetChanged.
        adapter = new RelationshipListAdapter(this, this)
                .setDataSource(dataModel)
                .registerViewHolder(0, RelationShipViewHolder.class)
                .build();
        loadMoreAdapter = LoadMoreHelper
                .wrap(adapter)
                .setNoMoreLayout(R.layout.live_ui_base_load_more_live_no_more)
                .setEnabled(true)
                .setListener(new RelationshipLoadMoreListener(this))
                .attachTo(recyclerView);
        // Load-more starts out idle; the first page is requested directly by loadList(true), not
        // through the load-more listener.
        loadMoreAdapter.getLoadMoreState().setLoading(false);
        //加载数据
        presenter = new RelationshipListPresenter(this);
        loadList(true);

        // The status layout is switched right after the first request is sent, without waiting for
        // its result.
        statusLayout.showStatus("0");
    }


    final void loadList(boolean isDown) {
        // All three cursor values are set before presenter.load reads them, so a refresh always
        // sends an empty last id, page 1 and score 0.
        if (isDown) {
            dataModel.setPage(1);
            dataModel.setLastScore(0L);
            dataModel.setLastId("");
        }
        presenter.load(isDown,
                dataModel.getLastId(),
                dataModel.getPage(),
                dataModel.getLastScore());
    }

    @Override
    public void onLoadSuccess(List<RankListBean> list, RankOtherBean rankOtherBean) {

        refreshLayout.finishRefresh();
        if (list.size() > 0) {
            // Page 1 with rows clears the old list before appending, so a refresh replaces rather
            // than duplicates; an empty page 1 keeps the old rows.
            if (dataModel.getPage() == 1) {
                dataModel.clear();
            }
            dataModel.getList().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page past the first turns load-more off for this list.
            if (dataModel.getPage() != 1) {
                loadMoreAdapter.getLoadMoreState().setLoading(false);
                loadMoreAdapter.setLoadMoreEnabled(false);
                adapter.notifyDataSetChanged();
            }
        }

        // Unlike the charm list, the loading flag is cleared here only when the returned name is
        // non-empty (more pages follow). An empty name leaves the flag as set above.
        if (!StringUtils.isEmpty(rankOtherBean.getName())) {
            loadMoreAdapter.getLoadMoreState().setLoading(false);
        }
        // The cursor moves forward on every success, whatever the list size: after the second page
        // it points at page 3, with this response's name and score as the next last id and last
        // score.
        dataModel.setLastId(rankOtherBean.getName());

        dataModel.setPage(dataModel.getPage() + 1);
        dataModel.setLastScore(rankOtherBean.getScore());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String rsp) {
        // Failure leaves the cursor untouched, so the next request asks for the same page again.
        refreshLayout.finishRefresh();
        showToast(rsp, 0);
    }

    //通过UserId修改数据
    public void setFollowState(String uid, boolean isFollow) {
        // Scans for the first row whose user id equals uid, sets its follow flag and stops; with
        // no match nothing is redrawn.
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
