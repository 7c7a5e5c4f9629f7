/*
 * Shows the notice list held in the NoticeStore singleton, with pull-to-refresh and page-by-page
 * loading through NoticePresenter. The presenter is given this fragment as its NoticeView, and
 * loadNotices, finishRefresh and the error methods update the screen with its results. A refresh
 * resets the store's last id to "0" before asking for a fresh list. loadNotices then records the
 * id of the last stored notice as the cursor for the next page. Errors replace the list with a
 * text view when the store is empty and show a toast otherwise.
 */
package com.cyvaza.fatecircle.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.page.PageManager;
import syvelio.framework.page.PageManagerBuilder;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.cyvaza.fatecircle.FateCircleActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.adapter.NoticeAdapter;
import com.cyvaza.fatecircle.bean.DynamicNoticeBean;
import com.cyvaza.fatecircle.cache.NoticeStore;
import com.cyvaza.fatecircle.presenter.NoticePresenter;
import com.cyvaza.fatecircle.views.NoticeView;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.util.ToastUtil2;

public class DynamicNoticeListFragment extends JY_Fragment implements NoticeView, RefreshCallback {

    //刷新框架
    private SmartRefreshLayout refreshLayout;

    //列表框架
    private RecyclerView recyclerView;

    //线性布局器
    private LinearLayoutManager layoutManager;

    //通知列表适配器
    private NoticeAdapter adapter;

    //翻页管理器
    private PageManager pageManager;

    //通知列表接口
    private NoticePresenter presenter;

    private TextView emptyTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_fatecircle_activity_dynamic_notice;
    }

    @Override
    protected void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        // Pull-down only; next pages come from pageManager's load listener below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefresh();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        emptyTextView = (TextView) findView(R.id.txt_empty);

        //设置线性管理器
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //设置适配器
        adapter = new NoticeAdapter(this);

        //分页管理
        pageManager = PageManagerBuilder.create(adapter)
                .setLoadMoreEnabled(true)
                .setLoadListener(new PageManager.LoadListener() {
                    @Override
                    public void onLoadMore(PageManager.Page page) {
                        // Asks for more notices with the refresh flag off; onRefresh is the only
                        // caller here that passes true.
                        presenter.requestNotices(false);
                    }
                }).attachTo(recyclerView);

        // Created after pageManager, whose listener reads presenter only when a load-more fires.
        presenter = new NoticePresenter(this);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        // An empty store loads the first page on show. Otherwise the cached list is kept, and it
        // is refreshed only when the host activity reports unread notices. presenter may still be
        // null if this runs before initViews, hence the lazy creation for both branches.
        if (presenter == null) {
            presenter = new NoticePresenter(this);
        }
        if (NoticeStore.getInstance().size() <= 0) {
            presenter.requestNotices(false);
        } else if (getActivity() instanceof FateCircleActivity
                && ((FateCircleActivity) getActivity()).unreadCount > 0) {
            onRefresh();
        }
    }

    private void showEmptyText() {
        recyclerView.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
    }

    public void clearAllNotices() {
        // Same reset onRefresh does before a fresh request: the cursor goes back to "0" and every
        // stored notice is dropped.
        NoticeStore.getInstance().setLastId("0");
        NoticeStore.getInstance().clear();
        adapter.notifyDataSetChanged();
        showEmptyText();
        // emptyTextView holds either this cleared tip or an error message from the methods below.
        emptyTextView.setText(getResString(R.string.jy_fatecircle_dynamic_notice_clear_tip));
    }

    private void showListView() {
        emptyTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        NoticeStore.getInstance().setLastId("0");
        // The last id goes back to "0" before the request, undoing the cursor that loadNotices
        // stores; the host's unread count is then cleared.
        presenter.requestNotices(true);

        if (getActivity() instanceof FateCircleActivity) {
            ((FateCircleActivity) getActivity()).clearUnreadCount();
        }
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void loadNotices() {
        showListView();
        adapter.notifyDataSetChanged();
        // Needs a non-empty store, since size 0 would give index -1; with three notices, index 2's
        // noticeId, turned into a string, becomes the cursor.
        NoticeStore.getInstance().setLastId(((DynamicNoticeBean) NoticeStore.getInstance().get(NoticeStore.getInstance().size() - 1)).noticeId + "");
    }

    public void showErrorMessage(String errorMessage) {
        if (NoticeStore.getInstance().size() <= 0) {
            showEmptyText();
            emptyTextView.setText(errorMessage);
        } else {
            ToastUtil2.show(errorMessage, false);
        }
    }

    /**
     * Unlike showErrorMessage, a non-empty list also has its load-more footer stopped, redrawn and
     * marked complete.
     */
    public void showErrorAndReload(String errorMessage) {
        if (NoticeStore.getInstance().size() <= 0) {
            showEmptyText();
            emptyTextView.setText(errorMessage);
        } else {
            ToastUtil2.show(errorMessage, false);
            pageManager.getLoadMoreState().setLoading(false);
            adapter.notifyDataSetChanged();
            pageManager.setLoadComplete(true);
        }
    }

    /**
     * Both loading callbacks cast the host to JY_Activity, so the fragment must be attached to
     * one.
     */
    @Override
    public void needShowLoading() {
        ((JY_Activity) getActivity()).showLoading();
    }

    @Override
    public void needDismissLoading() {
        ((JY_Activity) getActivity()).dismissLoading();
    }
}
