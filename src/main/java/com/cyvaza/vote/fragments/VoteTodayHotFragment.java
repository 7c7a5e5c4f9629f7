/*
 * Shows a vertical list of VoteCommenBean items whose count and page are tracked by the shared
 * TodayHotDataManager singleton. The first load starts in onActivityCreated. A pull refresh resets
 * the page to 1 and asks TodayHotPresenter again, and scroll-to-end paging goes through the
 * LoadMoreAdapter wrapper. Each of the four result callbacks stops the refresh indicator and uses
 * the manager's count to choose between the list and the empty status page. The singleton's data
 * is cleared in onDestroy.
 */
package com.cyvaza.vote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.vote.R;
import com.cyvaza.vote.callbacks.PersonalCallback;
import com.cyvaza.vote.adapters.VoteHotTodayAdapter;
import com.cyvaza.vote.data.TodayHotDataManager;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.presenters.TodayHotPresenter;

import java.util.ArrayList;

public class VoteTodayHotFragment extends JY_Fragment implements PersonalCallback, RefreshCallback {

    private RecyclerView recyclerView;
    private VoteHotTodayAdapter adapter;
    TodayHotPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Shows the list and hides the empty page that showEmptyView registered, so the status key
     * must match the one used there.
     */
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    /**
     * Inflates the empty layout without a parent, sets its hot-empty message and registers it
     * under the key used by showContent and hideContent; this fragment also becomes the status
     * presenter's refresh callback.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_vote_data_empty, null);
        TextView textView = emptyView.findViewById(R.id.vote_data_empty_notion);
        textView.setText(getResString(R.string.jy_vote_hot_empty));
        getPageStatusPresenter().addStatusView("jy_f_page_status_empty", emptyView);
        getPageStatusPresenter().setRefreshCallback(this);
    }

    private void hideContent() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }

    public static VoteTodayHotFragment newInstance() {
        Bundle args = new Bundle();
        VoteTodayHotFragment fragment = new VoteTodayHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_vote_fragment_hot_vote;
    }

    @Override
    protected void initData() {
        // onActivityCreated hands this recyclerView to the load-more wrapper, so initData must
        // have run first.
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 请求下拉刷新时重新请求下来数据
     */
    @Override
    public void onRefresh() {
        // Marks a pull refresh so needShowLoading skips the full-page loader; setting page 1 makes
        // the reload start over from the first page.
        needRefresh = true;
        TodayHotDataManager.getInstance().setPage(1);

        presenter.requestData(getActivity(), "");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new VoteHotTodayAdapter(this);
        // Adapter and presenter both report back to this fragment and must exist before the
        // wrapper and the first request use them.
        presenter = new TodayHotPresenter(this);
        //添加上拉自动加载更多功能
        loadMoreAdapter = LoadMoreHelper.wrap(adapter)
                .enableLoadMore(true)
                .setLoadMoreListener(new TodayHotLoadMoreListener(this))
                .into(recyclerView);

        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefresh);

        // Paging comes from the LoadMoreAdapter wrapper, so the refresh layout's own load-more
        // stays off.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new TodayHotRefreshListener(this));

        // The first load is not a pull refresh, so if the manager's page is 1, needShowLoading
        // shows the full-page loader.
        needRefresh = false;
        presenter.requestData(getActivity(), "");

        // Registered after the request is sent; the result callbacks only show or hide this view
        // by its key.
        showEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出fragment清除数据
        TodayHotDataManager.getInstance().clear();
    }

    @Override
    public void onLoadError(String error) {
        refreshLayout.finishRefresh();

        // A count of 0 hides the list and shows the empty page; a count of 12 keeps the earlier
        // items visible despite the error.
        if (TodayHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetDateFail(String error) {
        refreshLayout.finishRefresh();

        if (TodayHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }

    @Override
    public void onNetWorkError(String error) {
        refreshLayout.finishRefresh();

        if (TodayHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }

    @Override
    public void needShowLoading() {
        // The first load (needRefresh false, page 1) shows the loader; a pull refresh (needRefresh
        // true) or a request with page 2 skips it.
        if (!needRefresh && TodayHotDataManager.getInstance().getPage() == 1) {
            showLoading3();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoading3();
    }

    @Override
    public void onGetDateSucess(ArrayList<VoteCommenBean> list) {
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();

        if (TodayHotDataManager.getInstance().getCount() <= 0) {
            //当前集合内的数据小于等于0，显示空页面
            hideContent();
        } else {
            showContent();
        }
    }
}
