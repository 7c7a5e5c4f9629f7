/*
 * Paged list of received love encouragement. createAdapter builds a data source that holds the
 * rows and a lastId cursor. onRefresh rewinds that cursor and onLoadMore keeps it, and both send a
 * request through a new ReceiveLoveEncouragePresenter. The presenter answers through the
 * ReceiveLoveEncourageView callbacks. Those callbacks use the refreshing and loadingMore flags to
 * decide whether a result replaces the list and its status page or extends it. Load failures show
 * a bad-network view with a reload button, or an error view carrying the empty text.
 */
package com.cyvaza.lib.mine.love;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.visibility.PageVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

public class ReceiveLoveEncourageFragment extends JYFFragmentListTemplate implements ReceiveLoveEncourageView {

    private ReceiveLoveEncourageDataSource dataSource;

    // Cursor value for the first page, taken when the data source is created.
    private String firstLastId;

    private AdapterForFragment adapter;

    private TextView tvError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageVisibilityCallback(new PageVisibilityCallback(ReceiveLoveEncourageFragment.this) {
            @Override
            public void onPageShow() {
                SpmReporter.reportPageEnter(ReceiveLoveEncourageFragment.this.getContext(),"70.301.373","互动结果页.爱的鼓励.展示");
            }

            @Override
            public void onPageHide() {

            }
        });
    }

    @Override
    public void initFooter(FrameLayout footerContainer) {

    }

    /**
     * These flags record which request is in flight, and each result callback clears the one it
     * finds set. If neither flag is set, onLoadSuccess still appends the list and moves the
     * cursor.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        dataSource = new ReceiveLoveEncourageDataSource();
        firstLastId = dataSource.getLastId();
        adapter = AdapterFactory.create(this
                , new ItemViewTypeProvider() {
                    @Override
                    public int getViewType(int viewType) {
                        // Every item reports type 0, which matches the single view holder
                        // registered below.
                        return 0;
                    }
                }
        ).setDataSource(dataSource)
                .registerViewHolder(0, ReceiveLoveEncourageViewHolder.class)
                .build();

        return adapter;
    }

    @Override
    public View createLoadFailView(PageStatusLayout pageStatusLayout) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);

        TextView refreshView = errorView.findViewById(R.id.tv_reload);

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content page comes back only when autoRefresh reports that it started a
                // refresh. Otherwise the bad-network view stays.
                if(getRefreshLayout().autoRefresh()){
                    showContentPage();
                }
            }
        });

        return errorView;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, null, false);

        tvError = errorView.findViewById(R.id.tv_error);

        TextView refreshView = errorView.findViewById(R.id.tv_reload);
        // This view offers no retry button of its own, unlike the bad-network view.
        refreshView.setVisibility(View.GONE);

        return errorView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback) {
        loadingMore = true;
        // nextPage advances the data source's page counter, but the request below sends only the
        // lastId cursor saved from the previous page.
        dataSource.nextPage();
        requestLoveList();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback) {
        refreshing = true;
        // A refresh rewinds both the page counter and the cursor, and turns loading more back on,
        // before the first page is requested again.
        dataSource.setPage(1);
        dataSource.setLastId(firstLastId);
        setNoMoreData(false);
        requestLoveList();
    }


    private void requestLoveList() {
        // A fresh presenter is made for each request, with this fragment as the view that receives
        // its results.
        ReceiveLoveEncouragePresenter presenter = new ReceiveLoveEncouragePresenter(this);
        presenter.loadList(this, dataSource.getLastId());
    }


    @Override
    public void onLoadSuccess(ArrayList<UserRelationBean> list, String lastId) {
        if (refreshing) {
            refreshing = false;

            finishRefresh();

            // Old rows are cleared only once a new first page has arrived. A failed or empty
            // refresh shows a status page but leaves the data source's rows untouched.
            dataSource.clearData();

            // Ten matches the pageSize the presenter sends. A first page of 7 rows turns loading
            // more off, while 10 rows leaves it on because another page may follow. Load-more
            // pages are not checked this way.
            if (list.size() < 10) {
                getRefreshLayout().setEnableLoadMore(false);
            } else {
                getRefreshLayout().setEnableLoadMore(true);
            }
        } else if (loadingMore) {
            loadingMore = false;

            finishLoadMore();
        }

        // Rows are appended, and the cursor becomes the last row's id as reported by the
        // presenter, so the next load-more continues after it.
        dataSource.addData(list);
        dataSource.setLastId(lastId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String msg) {
        if (refreshing) {
            refreshing = false;

            finishRefresh();

            // A failed first page shows the same empty text as an empty result. After a failed
            // load-more, the rows already shown stay and loading more is turned off.
            tvError.setText(R.string.jy_mine_receive_love_encourage_empty);
            showEmptyPage();

        } else if (loadingMore) {
            loadingMore = false;

            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onNetError() {
        if (refreshing) {
            refreshing = false;

            finishRefresh();
            // On refresh, a network error switches to the bad-network view built in
            // createLoadFailView.
            showNetErrorPage();
        } else if (loadingMore) {
            loadingMore = false;

            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onLoadEmpty() {
        if (refreshing) {
            refreshing = false;

            finishRefresh();

            tvError.setText(R.string.jy_mine_receive_love_encourage_empty);
            showEmptyPage();
        } else if (loadingMore) {
            loadingMore = false;

            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataSource = null;
    }
}
