/*
 * Shows the list of users the current user has viewed, paging through it with pull-to-refresh and
 * load-more. Rows are kept in the MatchListLoader instance and drawn by VisitReHolder through an
 * adapter with one view type. MeLookedWhoRequest fetches each page and calls back either
 * onListLoaded or onError. A refresh resets the loader to page 1 and saves the old page, so a
 * failed refresh can put it back. Page-enter and page-out reports follow the fragment's
 * visibility.
 */
package com.cyvaza.lib.mine.relation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.pager.MatchListLoader;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.request.MeLookedWhoRequest;
import com.cyvaza.lib.mine.relation.contract.SimpleListView;
import com.cyvaza.lib.mine.relation.holder.VisitReHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

/**
 * 浏览模块：浏览-我看过谁
 */
public class VisitReFragment
        extends JYFFragmentListTemplate
        implements SimpleListView {

    private AdapterForFragment adapter;
    private MeLookedWhoRequest presenter;

    /**
     * Page the loader was on when the last refresh began. onError restores it when a refresh fails
     * while rows are still shown.
     */
    private int pageBeforeRefresh = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first means the list starts with no rows from any earlier use of the loader, so
        // the empty check in onVisible sees a count of zero until a page arrives.
        MatchListLoader.getInstance().clear();
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                if (VisitReFragment.this.getPageInfo() != null)
                    SpmReporter.reportPageEnter(VisitReFragment.this.getContext(), VisitReFragment.this.getPageInfo().getPageId(),"浏览-我看过谁");

                // While no rows are loaded, the status layout switches to its empty state each
                // time the page becomes visible.
                if (MatchListLoader.getInstance().getDataCount() == 0) {
                    VisitReFragment.this.getStatusLayout().showEmpty();
                }
            }

            @Override
            public void onInvisible() {
                if (VisitReFragment.this.getPageInfo() != null)
                    SpmReporter.reportPageOut(VisitReFragment.this.getContext(), VisitReFragment.this.getPageInfo().getPageId(),"浏览-我看过谁");
            }
        });
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        // The error view reuses the shared error layout with this tab's own tip and hides the
        // reload button, so this state offers no retry.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);
        ((TextView) errorView.findViewById(R.id.tv_error)).setText(R.string.jy_mine_relation_tips_visit_re);
        ((TextView) errorView.findViewById(R.id.tv_reload)).setVisibility(View.GONE);
        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public void initHeader(FrameLayout headerLayout) {

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every position maps to view type 0, the only holder registered, so every row is a
        // VisitReHolder bound to the loader's data.
        adapter = AdapterFactory.forFragment(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        })
                .bindDataSource(MatchListLoader.getInstance())
                .registerHolder(0, VisitReHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback) {
        requestList(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback) {
        // Example: if the loader is on page 3, that value is saved here and the page is set to 1,
        // so the request asks for the first page again.
        pageBeforeRefresh = MatchListLoader.getInstance().getPage();
        MatchListLoader.getInstance().setPage(1);
        requestList(true);
    }

    /**
     * 发起请求，获取列表
     */
    private void requestList(boolean isRefresh) {
        // The request object is made on the first call and reused by every later refresh and
        // load-more.
        if (presenter == null) {
            presenter = new MeLookedWhoRequest(this);
        }
        presenter.requestMeLookedWho(this, isRefresh);
    }

    @Override
    public void onListLoaded(boolean isRefresh, List<RelationUser> list) {
        // A refresh clears the old rows only once the new page has arrived, so the old list stays
        // on screen while a refresh is pending.
        if (isRefresh) {
            finishRefresh();
            MatchListLoader.getInstance().clear();
        } else {
            finishLoadMore();
        }

        // An empty result on page 1 means there is no data at all, so the empty view is shown. On
        // a later page it only marks the end of load-more. The list must not be null.
        if (list.size() == 0) {
            if (MatchListLoader.getInstance().getPage() == 1) {
                showEmptyView();
            } else {
                setLoadMoreEnd(true);
            }
        } else {
            // A non-empty page is appended and the page is advanced, so the next load-more asks
            // for the following page.
            MatchListLoader.getInstance().appendData(list);
            MatchListLoader.getInstance().nextPage();
        }
        // adapter is set in createAdapter, which must have run before any result comes back.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // Both spinners are stopped because onError does not say whether a refresh or a load-more
        // failed.
        finishRefresh();
        finishLoadMore();
        // Page 1 with rows still loaded means a refresh failed over an existing list. Restoring
        // the saved page (say 3) lets load-more carry on from where it was.
        if (MatchListLoader.getInstance().getPage() == 1 && MatchListLoader.getInstance().getDataCount() > 0) {
            MatchListLoader.getInstance().setPage(pageBeforeRefresh);
        }
    }
}
