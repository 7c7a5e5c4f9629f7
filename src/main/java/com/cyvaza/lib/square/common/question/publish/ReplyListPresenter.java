/*
 * Drives a reply list screen for the activity's question: it sets up the refresh layout, the
 * RecyclerView and a ReplyListAdapter over a ReplyListDataList. Refresh and load-more set a flag
 * and request a page from ReplyListLoader. The result callbacks either rebuild the list with a
 * question header at row 0 or append replies. An empty result keeps the header and adds a sofa
 * row. removeReply deletes a reply row and lowers the header's count. Audio playback stops on
 * refresh and when the row matching QuestionCounter.counter scrolls out of view.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.audio.AudioPlayer;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.ReplyListActivity;
import com.cyvaza.lib.square.common.question.adapter.ReplyListAdapter;
import com.cyvaza.lib.square.common.question.api.ReplyListLoader;
import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;
import com.cyvaza.lib.square.common.question.callback.ReplyListView;
import com.cyvaza.lib.square.common.question.data.ReplyListDataList;

import java.util.ArrayList;

public class ReplyListPresenter implements OnLoadMoreListener, OnRefreshListener, ReplyListView {

    // ----------------------------- 数据 ----------------------------

    private ReplyListActivity activity;
    public SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ReplyListDataList data;
    public ReplyListAdapter adapter;

    /**
     * While true, initRefreshLayout starts a refresh as soon as the presenter is built.
     */
    private boolean autoRefresh = true; // 是否自动刷新

    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    // ----------------------------- 方法 ----------------------------

    public ReplyListPresenter(final ReplyListActivity activity, View mContentView) {
        this.activity = activity;
        // 1.设置下拉刷新加载组件
        refreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.abt_page_refresh);
        initRefreshLayout();

        // 2.设置列表
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int adapterPosition = layoutManager.getPosition(view);
                // Stops the shared AudioPlayer if it is playing and the detached row's position
                // equals QuestionCounter.counter.
                if (adapterPosition == com.cyvaza.lib.square.common.question.util.QuestionCounter.counter) { // 如果当前播放的条目滑出屏幕
                    if (AudioPlayer.getInstance(activity).isPlaying()) {
                        AudioPlayer.getInstance(activity).stop();
                    }
                }
            }
        });
        data = new ReplyListDataList();
        adapter = new ReplyListAdapter(this.activity, data);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setPrimaryColorsId(android.R.color.white, android.R.color.white);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderHeight(100.0f);
        refreshLayout.setFooterHeight(50.0f);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setFooterMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        refreshLayout.setFooterTriggerRate(1.0f);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        if (autoRefresh) {
            // Refreshing starts before the listeners below are attached.
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * 加载完成
     */
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    // ----------------------------- 数据刷新 ----------------------------

    /**
     * 请求评论列表
     */
    private void requestReplyList() {
        // Requests use activity.question.qid, so the activity's question must be set before any
        // refresh or load-more.
        ReplyListLoader apiLoader = new ReplyListLoader(this);
        apiLoader.request(
                this.activity,
                activity.question.qid,
                data.getPage(),
                data.getCursor(),
                data.getCursorTime()
        );
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        data.nextPage();
        requestReplyList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Stops playback before the rows are rebuilt.
        if (AudioPlayer.getInstance(this.activity).isPlaying()) {
            AudioPlayer.getInstance(this.activity).stop();
        }
        isRefreshing = true;
        data.resetPage();
        this.refreshLayout.setNoMoreData(false);
        requestReplyList();

    }

    // ----------------------------- API结果回调 ----------------------------

    /**
     * 展现评论列表
     */
    @Override
    public void showReplyList(ArrayList<ReplyListGroup> replys, String cursor, long cursorTime, int replyCount) {
        if (isRefreshing) {
            // The list is rebuilt, so row 0 is always the question header; removeReply relies on
            // this.
            data.clear();

            // 注意，评论列表页，进来要先添加问题项
            ReplyListGroup firstGroup = new ReplyListGroup();
            firstGroup.type = 0;
            // The header holds the activity's own question object, so setting replyCount here also
            // updates activity.question.
            firstGroup.question = activity.question;
            // The header row reads the same answer as answer.
            firstGroup.answer = firstGroup.question;
            firstGroup.question.replyCount = replyCount;
            data.add(firstGroup);

            // 刷新中的逻辑
            isRefreshing = false;
            this.finishRefresh();

            // 刷新接口回调
            activity.updateReplyCount(replyCount);

        } else if (isLoadingMore) {
            isLoadingMore = false;
            this.finishLoadMore();
        }

        // On refresh the replies follow the header row; on load-more they extend the existing
        // list.
        data.addPage(replys, cursor, cursorTime);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReplyLoading() {
        // The same answer as hideReplyLoading: the load has ended without rows.
        hideReplyLoading();
    }

    @Override
    public void hideReplyLoading() {
        if (isRefreshing) {
            // The question header (row 0) stays; the old replies and sofa go.
            while (data.size() > 0 && data.get(data.size() - 1).type != 0) {
                data.remove(data.size() - 1);
            }
            isRefreshing = false;
            this.finishRefresh();

            // 显示sofa
            ReplyListGroup sofaGroup = new ReplyListGroup();
            // Type 2 is the sofa row shown when there are no replies.
            sofaGroup.type = 2;
            data.add(sofaGroup);

        } else if (isLoadingMore) {
            isLoadingMore = false;
            this.finishLoadMore();
        }

        // Both an empty refresh and an empty load-more mark the end of the list.
        this.refreshLayout.setNoMoreData(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除评论列表
     *
     */
    public void removeReply(String replyId) {

        // Stays at -1 when no reply matches, and the adapter is then not notified.
        int deleteIndex = -1;

        for (int i = 0; i < data.size(); i++) {
            // Only type 1 rows are compared, and only the first match is removed because of the
            // break.
            if (data.get(i).type == 1 && replyId.equals(data.get(i).reply.replyId)) {
                data.remove(i);

                // 评论数减一
                data.get(0).question.replyCount--;

                deleteIndex = i;

                break;
            }
        }

        if (deleteIndex >= 0) {
            adapter.notifyItemRemoved(deleteIndex);
        }
    }
}
