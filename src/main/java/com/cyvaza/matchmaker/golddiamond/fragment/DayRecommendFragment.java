/*
 * Shows the daily recommendations tab: a list backed by the shared RecommendDataManager, a change
 * button that asks for a new batch, and empty and network-error status pages. RecommendPresenter
 * fetches a batch and hands it to onRecommendLoaded, which replaces the shared data and refreshes
 * the adapter. PushWiresPresenter reports sending through the progress and send callbacks. A
 * successful send fetches a fresh batch. Loading starts in onVisibilityChanged when the tab
 * becomes visible with no cached data, not in onLazyLoad.
 */
package com.cyvaza.matchmaker.golddiamond.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.fragment.LazyFragment;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.golddiamond.adapter.DayRecommendAdapter;
import com.cyvaza.matchmaker.golddiamond.data.RecommendDataManager;
import com.cyvaza.matchmaker.wires.model.WireData;
import com.cyvaza.matchmaker.wires.view.WireLoadingView;
import com.cyvaza.matchmaker.wires.view.WireView;
import com.cyvaza.matchmaker.wires.presenter.PushWiresPresenter;
import com.cyvaza.matchmaker.wires.presenter.RecommendPresenter;
import com.cyvaza.matchmaker.wires.decoration.ListDecoration;
import com.cyvaza.pagestatus.empty.EmptyPageBuilder;
import com.cyvaza.pagestatus.empty.StatusPage;
import com.cyvaza.pagestatus.network.NetworkErrorPage;
import com.cyvaza.utils.ProgressDialogUtil;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 每日推荐
 */

public class DayRecommendFragment extends LazyFragment implements View.OnClickListener, WireView, WireLoadingView {

    RecommendPresenter presenter;
    public PushWiresPresenter listPresenter;
    private LinearLayout recommendLayout;
    private Button changeButton;
    private Button allButton;
    private RecyclerView recyclerView;
    private DayRecommendAdapter adapter;

    /**
     * 初始化页面状态管理
     */
    private void setupStatusPages() {
        // Status pages are registered under string keys. Every show and hide call in this class
        // must use exactly the same key.
        StatusPage emptyPage = new EmptyPageBuilder().setButtonVisible(false)
                .setTipText(getContext(), R.string.jy_matchmaker_success_wire_complete)
                .build(getActivity(), null);

        getStatusPageManager().addStatusPage("jy_f_page_status_empty", emptyPage.getView());

        NetworkErrorPage networkPage = new NetworkErrorPage();
        // Retry hides the error page and then asks for recommendations again.
        networkPage.init(getContext(), new Runnable() {
            @Override
            public void run() {
                getStatusPageManager().hideStatusPage("jy_a_page_status_bad_network");
                presenter.requestRecommend();
            }
        });

        getStatusPageManager().addStatusPage("jy_a_page_status_bad_network", networkPage.getView());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_wires;
    }

    @Override
    protected void initData() {
        // Both presenters are given this fragment, which implements the view callbacks below.
        presenter = new RecommendPresenter(this);
        listPresenter = new PushWiresPresenter(this);

        recommendLayout = (LinearLayout) findView(R.id.recommend_ll);
        changeButton = (Button) findView(R.id.recommend_change);
        allButton = (Button) findView(R.id.recommend_all);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        // The all button is always hidden on this tab, and only the change button gets a click
        // listener.
        allButton.setVisibility(View.GONE);

        changeButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListDecoration(getContext(), 8));
        // The adapter reads RecommendDataManager directly. It shows whatever that shared data
        // holds, including data cached on an earlier visit.
        adapter = new DayRecommendAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void hideNetworkErrorPage() {
        getStatusPageManager().hideStatusPage("jy_a_page_status_bad_network");
    }

    @Override
    public void onSendFailed(String errorMsg) {
        showToast(errorMsg, 1);
    }

    @Override
    public void onNetworkError(String callBack) {
        // Unlike showNetworkErrorPage, this leaves the recommend area visible.
        getStatusPageManager().showStatusPage("jy_a_page_status_bad_network");
    }

    @Override
    public void onRecommendLoaded(List<WireData> wireDataList) {
        recommendLayout.setVisibility(View.VISIBLE);
        // An empty batch shows the empty page and a non-empty one hides it. A null list would
        // throw here.
        if (wireDataList.size() == 0) {
            getStatusPageManager().showStatusPage("jy_f_page_status_empty");
        } else {
            getStatusPageManager().hideStatusPage("jy_f_page_status_empty");
        }

        // The shared data is replaced, not appended to. The adapter is then told to redraw every
        // row from it.
        RecommendDataManager.getInstance().clearData().addData(wireDataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendSuccess(String callBack) {
        // After a successful send a new batch is requested, and it replaces the list.
        presenter.requestRecommend();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleColdData) {
        if (isVisibleColdData) {
            //根据缓存数据判断  没有缓存数据主动请求
            if (RecommendDataManager.getInstance().getSize() == 0) {
                presenter.requestRecommend();
            }
        }
    }

    @Override
    public void needDismissLoading() {
        hideLoading();
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity(), R.string.jy_matchmaker_recommend_sending);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recommend_change) {
            presenter.requestRecommend();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status pages are registered once the fragment's view exists, after the base class has
        // done its own setup.
        setupStatusPages();
    }

    @Override
    public void onRecommendFailed(String errorMsg) {
        showToast(errorMsg, 1);
        // A failed request shows the empty page, not the network-error page.
        getStatusPageManager().showStatusPage("jy_f_page_status_empty");
    }

    @Override
    public void showNetworkErrorPage() {
        getStatusPageManager().showStatusPage("jy_a_page_status_bad_network");
        // Also hides the recommend area; onRecommendLoaded makes it visible again.
        recommendLayout.setVisibility(View.GONE);
    }

    /**
     * 交友条件保存后的事件
     */
    @Subscriber(tag = "com.cyvaza.action.save.matchmaker.condition")
    private void refreshData(String event) {
    }
}
