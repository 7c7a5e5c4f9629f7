/*
 * Drives the question detail list, in which a pull-to-refresh layout wraps a RecyclerView whose
 * adapter reads a QuestionDetailDataList of typed rows. A refresh loads the question by qid, or by
 * aid when qid is empty. That load clears the list, adds the type 0 question row and then requests
 * the first answer page. Later pages are appended on load-more using the list's page, last key and
 * last time. The refreshing and loadingMore flags record which gesture is pending, so each loader
 * callback closes the matching indicator. After a refresh finishes, an unread count is requested,
 * and a positive count inserts a type 3 row at the top.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.adapter.QuestionDetailAdapter;
import com.cyvaza.lib.square.common.question.api.AnswerListRequest;
import com.cyvaza.lib.square.common.question.api.QuestionDetailLoader;
import com.cyvaza.lib.square.common.question.api.UnreadCountLoader;
import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;
import com.cyvaza.lib.square.common.question.callback.QuestionCountView;
import com.cyvaza.lib.square.common.question.callback.QuestionDetailView;
import com.cyvaza.lib.square.common.question.callback.QuestionInfoView;
import com.cyvaza.lib.square.common.question.data.QuestionDetailDataList;
import com.cyvaza.lib.square.common.question.util.QuestionCounter;

import java.util.ArrayList;

/**
 * 类描述：问题详情页内容区域
 *
 */

public class QuestionDetailListHolder implements syvelio.framework.refresh2.listener.OnLoadMoreListener, syvelio.framework.refresh2.listener.OnRefreshListener, QuestionDetailView, QuestionInfoView, QuestionCountView {

    /**
     * Host screen whose qid, aid and source fields feed the loader requests; showQuestion writes
     * qid back into it.
     */
    private QuestionDetailActivity activity;

    public SmartRefreshLayout refreshLayout;
    /**
     * Not reassigned anywhere in this class, so the constructor's call to initRefreshLayout starts
     * an automatic refresh.
     */
    private boolean firstLoad = true;
    /**
     * Set by onRefresh and cleared by whichever callback ends that refresh; while it is true,
     * callbacks finish the header and run the post-refresh steps.
     */
    private boolean refreshing = false;
    /**
     * Set by onLoadMore; a callback that finds refreshing false but this flag true finishes the
     * footer instead.
     */
    private boolean loadingMore = false;

    private RecyclerView recyclerView;
    private QuestionDetailDataList dataGroups;
    public QuestionDetailAdapter adapter;

    public QuestionBean question;

    public QuestionDetailListHolder(QuestionDetailActivity activity, View layout) {
        this.activity = activity;

        refreshLayout = (SmartRefreshLayout) layout.findViewById(R.id.abt_page_refresh);
        initRefreshLayout();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Audio stops when the row at position QuestionCounter.counter leaves the screen while the
        // shared player is playing.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // getPosition gives the detached view's adapter position: if counter is 3 and row
                // 3 detaches during playback, playback is stopped.
                int position = layoutManager.getPosition(view);
                if (position == QuestionCounter.counter && AudioPlayer.getInstance(QuestionDetailListHolder.this.activity).isPlaying()) {
                    AudioPlayer.getInstance(QuestionDetailListHolder.this.activity).stop();
                }
            }
        });

        // The adapter shares this list instance, so every change made below is followed by a
        // notify call to keep the RecyclerView in step.
        dataGroups = new QuestionDetailDataList();
        adapter = new QuestionDetailAdapter(this.activity, dataGroups);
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
        if (firstLoad) {
            refreshLayout.autoRefresh();
        }
        // This holder handles both gestures itself, through onRefresh and onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }


    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 加载问答详情
     */
    private void requestRefresh() {
        // Passes this holder as the view callback, so results return through the
        // QuestionDetailView methods it implements.
        QuestionDetailLoader loader = new QuestionDetailLoader(this);
        loader.loadQuestionDetail(activity, activity.qid, activity.source);
    }

    /**
     * 按aid加载问答详情
     */
    private void requestMore() {
        // Used when the screen has no qid yet; showQuestion then stores the loaded qid, so later
        // refreshes go through requestRefresh.
        QuestionDetailLoader loader = new QuestionDetailLoader(this);
        loader.loadQuestionDetailByAid(activity, activity.aid, activity.source);
    }

    /**
     * 展示问答详情
     */
    @Override
    public void showQuestion(QuestionBean bean) {
        question = bean;
        // Writing qid back lets requestReplies and later refreshes use it even when this load
        // started from an aid.
        activity.qid = bean.qid;
        QuestionDetailGroup group = new QuestionDetailGroup();
        group.type = 0;
        group.question = bean;

        // Clearing before adding leaves the question row at index 0, with answer pages appended
        // after it.
        dataGroups.clearData();
        dataGroups.addItem(group);
        adapter.notifyDataSetChanged();
        // Answers are requested only after the question arrives, since the request reads the
        // activity.qid set above.
        requestReplies();
    }

    @Override
    public void onQuestionError(String errorMsg) {
        // Errors outside a refresh are ignored; during a refresh the header is closed and the
        // message is shown if the host is still set.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            if (activity != null) {
                activity.showMessage(errorMsg, 0);
            }
        }
    }

    /**
     * 加载回答列表
     */
    private void requestReplies() {
        AnswerListRequest request = new AnswerListRequest(this);
        // Paging state comes from dataGroups: onRefresh resets it, onLoadMore advances it, and
        // addPage receives each page's last key and time.
        request.loadAnswers(activity, activity.qid, dataGroups.getPage(), dataGroups.getLastKey(), dataGroups.getLastTime());
    }

    /**
     * 展示回答分组
     */
    @Override
    public void showDetailGroups(ArrayList<QuestionDetailGroup> data, String lastKey, long time) {
        // The unread count is fetched only after a refresh, not after a load-more.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            requestQuestionAction();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }

        // Appending happens for both gestures; after a refresh the list holds only the question
        // row, so the first page follows it.
        dataGroups.addPage(data, lastKey, time);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // On a refresh this appends a type 2 row; in both cases setNoMoreData(true) disables
        // load-more until onRefresh turns it back on.
        if (refreshing) {
            refreshing = false;
            finishRefresh();

            QuestionDetailGroup loadingGroup = new QuestionDetailGroup();
            loadingGroup.type = 2;
            dataGroups.addItem(loadingGroup);

            requestQuestionAction();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }

        refreshLayout.setNoMoreData(true);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void hideLoading() {
        // Same steps as showLoading: a type 2 row on refresh, then load-more disabled until the
        // next onRefresh.
        if (refreshing) {
            refreshing = false;
            finishRefresh();

            QuestionDetailGroup loadingGroup = new QuestionDetailGroup();
            loadingGroup.type = 2;
            dataGroups.addItem(loadingGroup);

            requestQuestionAction();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }

        refreshLayout.setNoMoreData(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull syvelio.framework.refresh2.api.RefreshLayout layout) {
        // Advancing the page first makes requestReplies ask for the next page; showDetailGroups,
        // showLoading or hideLoading clear the flag.
        loadingMore = true;
        dataGroups.nextPage();

        requestReplies();
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull syvelio.framework.refresh2.api.RefreshLayout layout) {
        if (AudioPlayer.getInstance(activity).isPlaying()) {
            AudioPlayer.getInstance(activity).stop();
        }
        refreshing = true;

        // Resetting the page and re-enabling load-more undoes any earlier showLoading or
        // hideLoading, which switch it off.
        dataGroups.resetPage();
        refreshLayout.setNoMoreData(false);

        if (!StringUtil2.isEmpty(activity.qid)) {
            requestRefresh();
        } else {
            requestMore();
        }
    }

    private void requestQuestionAction() {
        // The result arrives in onCountChanged, which may insert the unread row.
        UnreadCountLoader loader = new UnreadCountLoader(this);
        loader.loadUnreadCountFromActivity(activity);
    }

    /**
     * 数量大于0时在最上方插入一项
     */
    @Override
    public void onCountChanged(int count) {
        // Zero or negative counts add nothing; a count of 5 puts a type 3 row with count 5 at
        // index 0, above the question row, and redraws the whole list.
        if (count > 0) {
            QuestionDetailGroup group = new QuestionDetailGroup();
            group.type = 3;
            group.count = count;
            dataGroups.insertItem(0, group);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片预览
     *
     * @param index
     */
    public void previewImage(int index) {
        // A raw list of image urls in question order; index is passed through unchecked as the
        // selected position.
        ArrayList sourceList = new ArrayList<>();

        // Nothing opens until showQuestion has stored a question that has an image list.
        if (question != null && question.images != null) {
            for (int i = 0; i < question.images.size(); i++) {
                sourceList.add(question.images.get(i).url);
            }
            ActivityJumper ajp = ActivityJumper.create("ImagePreviewActivity");
            ajp.put("photoList", sourceList).put("selectedIndex", Integer.valueOf(index)).go(activity);
        }
    }

    /**
     * 数量大于0时向最上方添加一条数据
     */
    public void addNewItem(int data) {
        // The same insertion as onCountChanged, for callers that pass a count directly.
        if (data > 0) {
            QuestionDetailGroup group = new QuestionDetailGroup();
            group.type = 3;
            group.count = data;
            dataGroups.insertItem(0, group);

            adapter.notifyDataSetChanged();
        }
    }

    /** The unread notice row goes (its messages are being read): {@link #removeFirstItem}. */
    public void clearUnreadMsg() {
        removeFirstItem();
    }

    /**
     * Removes whatever row is at index 0, with no type check; the list must not be empty, and with
     * no unread row on top this removes the question row.
     */
    public void removeFirstItem() {

        dataGroups.removeItem(0);
        adapter.notifyItemRemoved(0);
    }

    /**
     * 根据qid删除列表中的项
     */
    public void removeItemById(String qid) {
        // Only type 1 rows are checked, and the first whose answer qid matches is removed; qid
        // must be non-null. updateIndex stays -1 when nothing matches, so no notify is sent.
        int updateIndex = -1;
        for (int i = 0; i < dataGroups.getCount(); i++) {
            if (dataGroups.getItem(i).type == 1) {
                if (qid.equals(dataGroups.getItem(i).answer.qid)) {
                    dataGroups.removeItem(i);
                    updateIndex = i;
                    break;
                }
            }
        }
        if (updateIndex >= 0) {
            adapter.notifyItemRemoved(updateIndex);
        }
    }

    /**
     * 从指定回答中删除指定子项，并减少其计数
     *
     * @param qid
     * @param fid
     */
    /** A deleted reply leaves its answer's row ({@link #removeImageFromItem}). */
    public void removeReply(String qid, String fid) {
        removeImageFromItem(qid, fid);
    }

    public void removeImageFromItem(String qid, String fid) {
        // For each type 1 row whose answer qid matches, the first status entry with this fid is
        // removed and reviewCount drops by one. Each matching row is redrawn.
        for (int i = 0; i < dataGroups.getCount(); i++) {
            if (dataGroups.getItem(i).type == 1) {
                if (qid.equals(dataGroups.getItem(i).answer.qid)) {
                    for (int j = 0; j < dataGroups.getItem(i).answer.status.size(); j++) {
                        if (fid.equals(dataGroups.getItem(i).answer.status.get(j).fid)) {
                            // Breaking right after remove(j) avoids walking the shifted list; one
                            // matching entry turns a reviewCount of 4 into 3.
                            dataGroups.getItem(i).answer.status.remove(j);
                            dataGroups.getItem(i).answer.reviewCount--;
                            break;
                        }
                    }
                    // The row is redrawn even when no status entry had this fid.
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

}
