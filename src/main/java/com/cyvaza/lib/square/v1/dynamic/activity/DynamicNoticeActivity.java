/*
 * Shows the notice list in the template's RecyclerView, with one view type rendered by
 * DynamicNoticeViewHolder over the shared DynamicTimelineList. A refresh resets the list to page 1
 * and clears its last id, while load-more only advances the page; both hand the list to a new
 * DynamicNoticePresenter built with this activity. The title bar's right text passes the list to
 * NoticeDeletePresenter.deleteMessage. clearNotices, the NoticeClearListener callback, empties the
 * list and shows the clear tip in the error view. The error view and the bad-network view both
 * retry through the refresh layout's auto refresh.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicTimelineList;
import com.cyvaza.lib.square.v1.dynamic.listener.NoticeClearListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicNoticePresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.NoticeDeletePresenter;
import com.cyvaza.lib.square.v1.dynamic.viewholder.notice.DynamicNoticeViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

/**
 * 动态->消息
 */
public class DynamicNoticeActivity extends JYFActivityListTemplate implements NoticeClearListener {


    /**
     * One list object is shared by the adapter, both presenters and the clear logic, so it must
     * not be replaced after the adapter is built.
     */
    private DynamicTimelineList noticeData;
    /**
     * Set only when createErrorView runs; showErrorText writes the message into it.
     */
    private TextView errorText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so that the list already exists if the template builds the
        // adapter from there, since createAdapter passes it straight to setData.
        noticeData = new DynamicTimelineList();
        super.onCreate(savedInstanceState);
        // 开启沉浸式
        enableImmersiveStatusBar();
        setStatusBarColor(-1);
    }


    /**
     * =============================================================================================
     * 堆栈管理
     * =============================================================================================
     */


    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int index) {
                // Every position returns type 0, which is the only type registered to
                // DynamicNoticeViewHolder below.
                return 0;
            }
        }).setData(noticeData).registerViewHolder(0, DynamicNoticeViewHolder.class).build();
    }

    @Override
    public View createBadNetView(PageStatusLayout psl) {
        View badNetView = LayoutInflater.from(this).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView tvReLoad = (TextView) badNetView.findViewById(R.id.tv_reload);
        tvReLoad.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // A retry shows the loading state and turns off load-more before starting the
                // refresh layout's auto refresh.
                showLoadingStatus();
                setLoadMoreEnabled(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return badNetView;
    }

    @Override
    public View createErrorView(PageStatusLayout psl) {
        View errorView = LayoutInflater.from(this).inflate(R.layout.cr_ui_error_layout, null, false);
        // Keeps the message view so that showErrorText and clearNotices can change its text later.
        errorText = (TextView) errorView.findViewById(R.id.tv_error);
        TextView tvReLoad = (TextView) errorView.findViewById(R.id.tv_reload);
        tvReLoad.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                showLoadingStatus();
                setLoadMoreEnabled(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return errorView;
    }

    @Override
    public void createTitleBar(FrameLayout rootView) {
        // Inflated against rootView for its layout params but not attached, and then added
        // explicitly at the end of this method.
        View titleView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right, rootView, false);
        titleView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) titleView.findViewById(R.id.banner_title);
        TextView rightTitle = (TextView) titleView.findViewById(R.id.banner_right_txt);
        title.setText(R.string.lib_square_dynamic_notice_title);
        rightTitle.setText(R.string.lib_square_dynamic_notice_right_title);
        rightTitle.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // A new presenter is made for each tap and gets the same list the adapter shows.
                new NoticeDeletePresenter(DynamicNoticeActivity.this).deleteMessage(noticeData);
            }
        });
        rootView.addView(titleView);
    }


    /**
     * For example, two load-mores after a refresh leave the list at page 3; the next refresh sets
     * it back to 1 and drops the last id, while load-more keeps that id.
     */
    private void loadData(boolean isRefresh) {
        DynamicNoticePresenter presenter = new DynamicNoticePresenter(this);
        if (isRefresh) {
            noticeData.setPage(1);
            noticeData.resetLastId();
        } else {
            noticeData.nextPage();
        }
        // The refresh flag goes along with the list, so the presenter can tell a first page from a
        // following one.
        presenter.loadNoticeList(noticeData, isRefresh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        loadData(true);
    }

    public void refreshList() {
        // Redraws every row from the current list contents through notifyDataSetChanged.
        B_adapterRefresh();
    }

    private void B_adapterRefresh() {
        getAdapter().notifyDataSetChanged();
    }

    public void showErrorText(String errorStr) {
        // 只在列表为空时显示错误提示
        if (noticeData.getCount() > 0) {
            return;
        }
        errorText.setText(errorStr);
        showErrorStatus();
    }

    @Override
    public void clearNotices() {
        // The last id and the rows are cleared and redrawn first, so the count is 0 and
        // showErrorText goes on to show the clear tip.
        noticeData.resetLastId();
        noticeData.clear();
        getAdapter().notifyDataSetChanged();
        showErrorText(getString(R.string.lib_square_dynamic_notice_clear_tip));
    }
}
