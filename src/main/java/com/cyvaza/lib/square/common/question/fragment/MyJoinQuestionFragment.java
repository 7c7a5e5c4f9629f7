/*
 * Shows a paged vertical list of question rows loaded through MyJoinedQuestionsLoader into a
 * QuestionListDataList that backs the adapter and also keeps the page and cursor state.
 * Pull-to-refresh and load-more each set a flag before requesting. The loader's callbacks read
 * that flag to decide whether to clear or append, and which indicator to finish. Post broadcasts
 * trigger a refresh, and delete broadcasts remove matching rows in place. The empty page's button
 * asks RecommendQidLoader for a question id, and onReplyResult then opens that question's detail
 * screen.
 */
package com.cyvaza.lib.square.common.question.fragment;

import android.content.Intent;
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
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.launcher.ActivityJumper;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.MyJoinedQuestionsLoader;
import com.cyvaza.lib.square.common.question.api.RecommendQidLoader;
import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.common.question.callback.QuestionListView;
import com.cyvaza.lib.square.common.question.callback.ReplyQuestionView;
import com.cyvaza.lib.square.common.question.constant.ConstantHolder;
import com.cyvaza.lib.square.common.question.data.QuestionListDataList;
import com.cyvaza.lib.square.common.question.viewholder.QuestionListAdvertViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.QuestionListViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

public class MyJoinQuestionFragment extends JYFFragmentListTemplate implements QuestionListView, ReplyQuestionView {

    // ------------------------------- 数据 ------------------------------

    private AdapterForFragment adapter;
    /**
     * Set in onRefresh and cleared by whichever result callback arrives next; while true, the next
     * result replaces the list instead of extending it.
     */
    private boolean isRefreshing = false;
    /**
     * Set in onLoadMore and cleared by the next result callback; it is checked only when
     * isRefreshing is false, so a refresh result takes priority.
     */
    private boolean isLoadingMore = false;
    /**
     * Created in createAdapter, so the adapter must be built before any refresh, load-more or
     * delete broadcast touches it.
     */
    private QuestionListDataList questionData;

    // ------------------------------- 页面生命周期 ------------------------------

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置监听的广播
        this.registerBroadcastActions(ConstantHolder.ACTION_POST_QUESTION, ConstantHolder.ACTION_DELETE_QUESTION);
    }

    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
    }

    // ------------------------------- 重写布局 ------------------------------

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The view-type provider and the adapter read this same instance, so later clear, addPage
        // and remove calls show up once the adapter is notified.
        questionData = new QuestionListDataList();
        return adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getViewType(int i) {
                        // Row type 1 is drawn by QuestionListViewHolder and type 2 by
                        // QuestionListAdvertViewHolder; no holder is registered for any other
                        // type.
                        return questionData.get(i).type;
                    }
                }).setData(questionData)
                .addViewHolder(1, QuestionListViewHolder.class)
                .addViewHolder(2, QuestionListAdvertViewHolder.class)
                .build();
    }

    @Override
    public View createBadNetView(PageStatusLayout parent) {
        View badNetView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, parent, false);
        TextView reloadView = (TextView) badNetView.findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the content page first; the refresh's result callbacks then choose
                // the page again, for example the empty page if nothing comes back.
                showContentPage();
                getRefreshLayout().autoRefresh();
            }
        });
        return badNetView;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent) {


        // 创建空数据页
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, parent, false);

        // 错误信息
        TextView error = (TextView) emptyView.findViewById(R.id.tv_error);
        error.setText(R.string.lib_square_question_my_join_empty_tips);

        // 操作按钮
        TextView reloadTextView = (TextView) emptyView.findViewById(R.id.tv_reload);
        reloadTextView.setText(R.string.lib_square_question_to_join);
        reloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContentPage();
                // Only starts a request; the jump happens later, in onReplyResult, when the loader
                // reports an id.
                openJoinPage();
            }
        });
        return emptyView;
    }

    @Override
    public void initTopContainer(FrameLayout parent) {

    }

    // ------------------------------- 加载更多和刷新的回调 ------------------------------

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        // Advances the page; the cursor and cursor time stored by the last addPage are sent with
        // it.
        questionData.nextPage();
        requestQuestionList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        // Going back to the first page also clears the no-more-data mark, so load-more works again
        // after an earlier end of list.
        questionData.resetPage();
        setNoMoreData(false);
        requestQuestionList();
    }

    // ------------------------------- 请求我参与的问答帖子列表 ------------------------------

    private void requestQuestionList() {
        // A new loader is created for each request, and its results come back through this
        // fragment's QuestionListView callbacks.
        MyJoinedQuestionsLoader apiLoader = new MyJoinedQuestionsLoader(this);
        apiLoader.request(
                this,
                questionData.getPage(),
                questionData.getCursor(),
                questionData.getCursorTime()
        );
    }

    @Override
    public void showQuestionList(ArrayList<QuestionListGroup> data, String cursor, long cursortime) {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            // Old rows are dropped only once new data has arrived, so the previous list stays
            // visible while the refresh runs.
            questionData.clear();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }

        // Stores the page's rows together with the cursor pair used by the next onLoadMore; after
        // a refresh this becomes the first page.
        questionData.addPage(data, cursor, cursortime);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFinish() {
        // An empty refresh shows the empty page, and an empty load-more marks the end of the list;
        // if neither flag is set, the call does nothing.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showListEmpty() {
        // Handled exactly like onRefreshFinish.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if (ConstantHolder.ACTION_POST_QUESTION.equals(action)) {
            // Triggers onRefresh through the refresh layout, so the list reloads from the first
            // page.
            getRefreshLayout().autoRefresh();
        } else if (ConstantHolder.ACTION_DELETE_QUESTION.equals(action)) {
            // 删除原帖
            QuestionBean question = (QuestionBean) intent.getSerializableExtra("questionBean");

            // Rows whose question qid equals the deleted one are removed, and each removal is
            // reported to the adapter at its index.
            for (int i = 0; i < questionData.size(); i++) {
                if (questionData.get(i).question.qid.equals(question.qid)) {
                    questionData.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
    }

    // ------------------------------- 打开参与问答的页面 ------------------------------

    private void openJoinPage() {
        // 请求推荐的qid
        RecommendQidLoader qidLoader = new RecommendQidLoader(this);
        qidLoader.request(this);
    }

    @Override
    public void onReplyResult(String qid) {
        // Opens the detail screen for the recommended qid, with "from" set to 3.
        ActivityJumper.create("QuestionDetailActivity")
                .putString("qid", qid)
                .putInteger("from", 3)
                .launch(this);
    }
}
