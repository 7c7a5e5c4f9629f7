/*
 * Lists the signed-in user's published votes and lets the user select and delete them.
 * PublishedPresenter loads pages into the shared PublishedCache singleton, and the adapter reports
 * selection changes back through SelectionListener. The banner's right button moves between three
 * modes: idle edit, selection with nothing picked (the button shows cancel), and selection with
 * items picked (the button shows delete). A tap in the last mode sends the adapter's delete
 * request. Pull-to-refresh clears the selection, resets to page 1 and shows no loading dialog for
 * that one request.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.adapters.VotePublishedAdapter;
import com.cyvaza.vote.beans.RelationSelfBean;
import com.cyvaza.vote.cache.PublishedCache;
import com.cyvaza.vote.callbacks.PublishedCallback;
import com.cyvaza.vote.presenters.PublishedPresenter;

import java.util.ArrayList;

public class VotePublishedActivity extends JY_Activity implements RefreshCallback, BannerCallback, PublishedCallback, VotePublishedAdapter.SelectionListener {

    private View rootView;
    private RecyclerView recyclerView;
    private VotePublishedAdapter adapter;
    private PublishedPresenter publishedPresenter;
    private LoadMoreAdapter loadMoreAdapter;
    private JY_BannerPresenter bannerPresenter;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private FrameLayout emptyLayout;
    /**
     * Mode values: modeEdit is idle and the button shows edit; modeDelete is selection mode with
     * nothing picked and the button shows cancel; modeNormal is selection mode with items picked
     * and the button shows delete.
     */
    private int modeNormal = 1;
    private int modeDelete = 2;
    private int modeEdit = 3;

    /**
     * Starts in edit mode, and a successful load that returns items also puts it back to edit.
     */
    private int mode = modeEdit;
    /**
     * 最后一次点击时间
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.jy_vote_activity_published, null);
        setContentView(rootView);
        // 初始化视图
        initViews();
        // 加载数据
        loadData();
        addEmptyView();
    }

    /**
     * 数据为空时，添加空白页
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.jy_vote_data_empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.vote_data_empty_notion);
        emptyText.setText(getResString(R.string.jy_vote_hot_empty));
        attachEmptyView(emptyView);
    }

    private void attachEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.emptyView.setVisibility(View.GONE);
        emptyLayout.addView(this.emptyView, layoutParams);
    }

    /**
     * 避免了重复加一个布局
     */
    private void showEmpty() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    private void showList() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.vote_empty_layout);
        recyclerView = findViewById(R.id.published_recyclerView);

        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_vote_published_title);
        adapter = new VotePublishedAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Registers this activity to receive the adapter's SelectionListener callbacks, which
        // drive the mode and the button text.
        adapter.setListener2(this);

        refreshLayout = findViewById(R.id.smartRefresh);
        // The refresh layout's own load-more is off, so it handles only pull-to-refresh, through a
        // listener that holds this activity.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new VotePublishedRefreshListener(this));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        publishedPresenter = new PublishedPresenter(this);
        publishedPresenter.requestVotes(this, "");
    }


    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onRefresh() {
        // 下拉刷新时不再弹出加载框
        isPullRefresh = true;
        // Any selection is dropped before reloading, then paging restarts at page 1 in
        // PublishedCache.
        adapter.clearSelection();
        PublishedCache.getInstance().setPage(1);
        publishedPresenter.requestVotes(this, "");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void needShowLoading() {
        // Uses up the pull-refresh flag: the first loading request after onRefresh shows no
        // dialog, and the flag is reset so later requests show it again.
        if (!isDestroyed && !isPullRefresh) {
            showLoadingDialog();
        }
        isPullRefresh = false;
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onRefreshDone(String msg) {
        //刷新结束，停止刷新
        refreshLayout.finishRefresh();
        // When a refresh completes, the right button text is cleared whatever the cache size, and
        // mode is left unchanged.
        bannerPresenter.setRightText("");
        if (PublishedCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onGetDateSucess(ArrayList<RelationSelfBean> list) {
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        // The choice uses the adapter's item count after the notify. With items, the mode returns
        // to edit and the button reads edit; with none, the button is blank.
        if (adapter.getItemCount() <= 0) {
            showEmpty();
            bannerPresenter.setRightText("");
        } else {
            showList();
            mode = modeEdit;
            bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_edit));
        }

    }

    @Override
    public void onGetDateFail(String msg) {
        refreshLayout.finishRefresh();
        // On failure, items already in PublishedCache stay visible; only an empty cache shows the
        // empty page.
        if (PublishedCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onNetWorkError(String msg) {
        refreshLayout.finishRefresh();
        if (PublishedCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onBannerItemClick(View v, int position) {
        // 0：左侧返回按钮
        if (position == 0) {
            finish();
        }
        // 6：右侧按钮
        if (position == 6) {
            StatUtils.onEvent(this, R.string.page_vote_published_right_click);
            // The stat event is logged for every tap. Taps less than 500 ms after the last
            // accepted tap are ignored and do not move lastClickTime. Example: a tap accepted at
            // 1000 causes a tap at 1300 to be ignored, while a tap at 1600 is accepted.
            if (System.currentTimeMillis() - lastClickTime < 500) return;
            lastClickTime = System.currentTimeMillis();
            // The mode changes only while the list is not scrolling; a tap during a scroll still
            // updates lastClickTime but changes nothing else.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // Edit to delete enters selection mode; normal, with items picked, to edit sends
                // the delete request; delete, with nothing picked, to edit leaves selection mode.
                if (mode == modeEdit) {
                    mode = modeDelete;
                    bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_cancel));
                    adapter.enterSelectMode();
                } else if (mode == modeNormal) {
                    mode = modeEdit;
                    bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_edit));
                    adapter.sendDeleteRequest();
                } else if (mode == modeDelete) {
                    mode = modeEdit;
                    bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_edit));
                    adapter.exitSelectMode();
                }
            }

        }
    }

    @Override
    public void onSelectionEmpty() {
        // The adapter reports that nothing is picked, so the button offers cancel and the next tap
        // leaves selection mode.
        mode = modeDelete;
        bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_cancel));
    }

    @Override
    public void onSelectionNotEmpty() {
        // At least one item is picked, so the button reads delete and the next tap sends the
        // delete request.
        mode = modeNormal;
        bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_delete));
    }

    @Override
    public void onListEmptied() {
        // When the adapter calls this, an empty PublishedCache blanks the button and shows the
        // empty page; otherwise the mode returns to edit with the list shown.
        if (PublishedCache.getInstance().size() <= 0) {
            bannerPresenter.setRightText("");
            showEmpty();
        } else {
            mode = modeEdit;
            bannerPresenter.setRightText(getResString(R.string.jy_vote_publish_edit));
            showList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the PublishedCache singleton; VotePersonalActivity also sets this same cache's
        // page when it refreshes.
        PublishedCache.getInstance().clear();
    }

}
