/*
 * Shows a paged vertical list of question rows loaded through MyPostedQuestionsLoader into a
 * QuestionListDataList that backs the adapter and holds page and cursor state. Refresh and
 * load-more set a flag before each request, and the loader's result callbacks use it to clear or
 * append and to end the right indicator. A post broadcast refreshes the list. A delete broadcast
 * removes matching question rows and switches to the empty page once none are left. The empty
 * page's button opens the publish screen.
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
import com.cyvaza.lib.square.common.question.api.MyPostedQuestionsLoader;
import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.common.question.callback.QuestionListView;
import com.cyvaza.lib.square.common.question.constant.ConstantHolder;
import com.cyvaza.lib.square.common.question.data.QuestionListDataList;
import com.cyvaza.lib.square.common.question.viewholder.QuestionListAdvertViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.QuestionListViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

public class MyPublishQuestionFragment extends JYFFragmentListTemplate implements QuestionListView {

    // ------------------------------- 数据 ------------------------------

    private AdapterForFragment adapter;
    /**
     * Set by onRefresh and cleared by the next result callback; while true, an incoming page
     * replaces the list.
     */
    private boolean isRefreshing = false;
    /**
     * Set by onLoadMore and cleared by the next result callback; checked only when no refresh is
     * pending.
     */
    private boolean isLoadingMore = false;
    /**
     * Built in createAdapter, which must run before refreshes, load-more or delete broadcasts use
     * it.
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
        // The view-type provider and adapter share this instance, so changes made by the callbacks
        // are drawn after a notify.
        questionData = new QuestionListDataList();
        return adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getViewType(int i) {
                        // Type 1 rows use QuestionListViewHolder and type 2 rows use
                        // QuestionListAdvertViewHolder; no other type has a holder.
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
                // Leaves the error page before refreshing; the refresh result then decides which
                // page to show.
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
        error.setText(R.string.lib_square_question_my_launch_empty_tips);

        // 操作按钮
        TextView reloadTextView = (TextView) emptyView.findViewById(R.id.tv_reload);
        reloadTextView.setText(R.string.lib_square_question_to_launch);
        reloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publish screen directly; the list is not refreshed here.
                ActivityJumper.create("PublishQuestionActivity")
                        .launch(MyPublishQuestionFragment.this);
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
        questionData.nextPage();
        requestQuestionList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike the joined list, every refresh first returns to the content page, so an earlier
        // empty page is left before new results arrive.
        showContentPage();
        isRefreshing = true;
        // Resets paging and clears the no-more-data mark so that load-more works again after a
        // fresh first page.
        questionData.resetPage();
        setNoMoreData(false);
        requestQuestionList();
    }

    // ------------------------------- 请求我发布的问答帖子列表 ------------------------------

    private void requestQuestionList() {
        // A new loader for each request; results return through this fragment's QuestionListView
        // callbacks.
        MyPostedQuestionsLoader apiLoader = new MyPostedQuestionsLoader(this);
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
            // Clearing only when data arrives keeps the old rows on screen during the refresh.
            questionData.clear();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }

        // Saves the page's rows and the cursor pair that the next load-more sends.
        questionData.addPage(data, cursor, cursortime);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFinish() {
        // With no rows, a refresh ends on the empty page and a load-more marks the end of the
        // list; with neither flag set, nothing happens.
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
        // Behaves exactly like onRefreshFinish.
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
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        // 发布，删除原帖
        if (ConstantHolder.ACTION_POST_QUESTION.equals(action)) {
            // Reloads from the first page through onRefresh.
            getRefreshLayout().autoRefresh();
        } else if (ConstantHolder.ACTION_DELETE_QUESTION.equals(action)) {
            // 删原帖
            QuestionBean question = (QuestionBean) intent.getSerializableExtra("questionBean");
            // Rows are skipped when null, and only type 1 rows are compared, so advert rows are
            // never read for a question id.
            if (questionData != null) {
                for (int i = 0; i < questionData.size(); i++) {
                    if (questionData.get(i) != null) {
                        if (questionData.get(i).type == 1 &&
                                questionData.get(i).question.qid.equals(question.qid)) {
                            questionData.remove(i);
                            adapter.notifyItemRemoved(i);
                        }
                    }
                }
                // For example, deleting the only remaining question leaves size 0, so the empty
                // page replaces the list.
                if (questionData.size() == 0) {
                    showEmptyPage();
                }
            }
        }
    }
}
