/*
 * Shows the list of users the current user likes, paged through the VisitorListLoader singleton,
 * which stores both the rows and the page number. When the fragment becomes visible with an empty
 * loader it starts a refresh. Refresh and load-more go through requestData to MyLikeListRequest,
 * whose results arrive in onListLoaded or onError. A nonempty result is appended and advances the
 * page; an empty first page shows a plain text empty view, and an empty later page ends load-more.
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
import com.cyvaza.lib.mine.relation.contract.ListLoadView;
import com.cyvaza.lib.mine.relation.pager.VisitorListLoader;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.request.MyLikeListRequest;
import com.cyvaza.lib.mine.relation.holder.LikeReHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

/**
 * 我喜欢的列表Fragment
 */

public class LikeReFragment extends JYFFragmentListTemplate implements ListLoadView {

    private AdapterForFragment adapter;
    /**
     * Created on the first request and reused afterwards.
     */
    private MyLikeListRequest requestPresenter;

    /**
     * Page saved before a refresh resets it, so onError can restore it when the refresh fails and
     * the old rows stay.
     */
    private int pageBeforeRefresh = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton outlives this fragment, so it is cleared here; this also makes the size
        // check in onVisible start the first load.
        VisitorListLoader.getInstance().clear();
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                if (getPageTracker() != null) {
                    SpmReporter.reportPageEnter(getContext(), getPageTracker().getPageId(), "喜欢-我喜欢的");
                }
                // Loads only when the loader is empty, so switching back keeps the rows already
                // shown.
                if (VisitorListLoader.getInstance().size() == 0) {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisible() {
                if (getPageTracker() != null) {
                    SpmReporter.reportPageOut(getContext(), getPageTracker().getPageId(), "喜欢-我喜欢的");
                }
            }
        });
    }


    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {

        //显示出纯文本的空页面
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);

        TextView emptyTextView = view.findViewById(R.id.tv_error);
        emptyTextView.setText(R.string.jy_mine_relation_tips_like_re);

        // The reload button is hidden, so this empty view shows only the text.
        TextView emptyBtn = view.findViewById(R.id.tv_reload);
        emptyBtn.setVisibility(View.GONE);

        return view;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // One view type, so every row uses LikeReHolder. The rows come straight from the shared
        // loader, so changes there need notifyDataSetChanged.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        })
                .setDataSource(VisitorListLoader.getInstance())
                .registerHolder(0, LikeReHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void setupPageLayout(FrameLayout pageLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // Example: at page 5 with rows shown, 5 is saved and the page becomes 1. On failure
        // onError puts 5 back; on success the list is cleared and refilled.
        pageBeforeRefresh = VisitorListLoader.getInstance().getPage();
        VisitorListLoader.getInstance().setPage(1);
        requestData(true);
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }


    /**
     * 请求数据
     *
     * @param isRefresh 是否为刷新
     */
    private void requestData(boolean isRefresh) {
        if (requestPresenter == null) {
            requestPresenter = new MyLikeListRequest(this);
        }
        //请求列表数据
        requestPresenter.requestMyLikeList(this, isRefresh);
    }


    /**
     * 数据更新回调
     *
     * @param isRefresh 是否是刷新回调
     * @param dataList  数据集
     */
    @Override
    public void onListLoaded(boolean isRefresh, List<RelationUser> dataList) {
        // Clearing waits for the refresh answer, so the old rows stay visible during the request.
        if (isRefresh) {
            finishRefresh();
            VisitorListLoader.getInstance().clear();
        } else {
            finishLoadMore();
        }

        // An empty answer on page 1 shows the empty view; on a later page it only ends load-more.
        if (dataList.size() == 0) {
            if (VisitorListLoader.getInstance().getPage() == 1) {
                showEmptyPage();
            } else {
                setNoMoreData(true);
            }
        } else {
            // The page advances only after rows are added, so empty pages never move it.
            VisitorListLoader.getInstance().addAll(dataList);
            VisitorListLoader.getInstance().nextPage();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {
        // Either request kind may have failed, so both indicators stop; the list stays, and a
        // page reset by a refresh is put back to match the kept rows.
        finishRefresh();
        finishLoadMore();
        // Page 1 with rows kept only follows a refresh reset; a failed first load has no rows and
        // stays at page 1.
        if (VisitorListLoader.getInstance().getPage() == 1 && VisitorListLoader.getInstance().size() > 0) {
            VisitorListLoader.getInstance().setPage(pageBeforeRefresh);
        }
    }
}
