/*
 * Shows a paged list of joined questions, mixing question and advert rows in one RecyclerView
 * supplied by the list template. onRefresh and onLoadMore set a mode flag, move the page cursor in
 * QuestionListData and call requestList. The QuestionListCallback results read that flag to either
 * replace or append rows and to end the matching spinner. Broadcast actions refresh the list after
 * a publish or drop rows after a delete. The empty view starts a join flow whose loaded question
 * id opens the detail page.
 */
package com.cyvaza.lib.square.question.fragment;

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

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ViewTypeResolver;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.layout.RefreshLayout;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.question.callback.QuestionListCallback;
import com.cyvaza.lib.square.question.callback.QuestionDetailListener;
import com.cyvaza.lib.square.question.data.QuestionListData;
import com.cyvaza.lib.square.question.bean.QuestionBean;
import com.cyvaza.lib.square.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.question.presenter.JoinedQuestionRequest;
import com.cyvaza.lib.square.question.presenter.JoinQuestionNavigator;
import com.cyvaza.lib.square.question.viewholder.QuestionListAdvertViewHolder;
import com.cyvaza.lib.square.question.viewholder.QuestionListViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

public class MyJoinQuestionFragment extends JYFFragmentListTemplate implements QuestionListCallback, QuestionDetailListener {

    /**
     * Backing rows and paging cursor, shared with the adapter; created in createAdapter, so it is
     * null until the template builds the adapter.
     */
    private QuestionListData questionList;
    private AdapterForFragment adapter;
    /**
     * Mode flags, set before each request and cleared by whichever result callback arrives; they
     * decide whether a result replaces or extends the list. Refresh is checked first, so with both
     * set a result counts as a refresh.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;


    /**
     * Network error view, inflated without attaching so the status layout can own it; its button
     * restores the list view and restarts loading.
     */
    @Override
    public View createNetErrorView(PageStatusLayout layout) {
        View badNetLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, layout, false);
        TextView tv_reload = badNetLayout.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalStatus();
                // Starts the layout's own refresh instead of calling requestList directly, so the
                // refresh indicator and onRefresh's cursor reset stay in step.
                getRefreshLayout().autoRefresh();
            }
        });
        return badNetLayout;
    }

    /**
     * Empty view for a list with no joined questions; its button hides the view and starts the
     * join flow rather than reloading.
     */
    @Override
    public View createEmptyView(PageStatusLayout layout) {
        View errorLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, layout, false);
        TextView tv_error = errorLayout.findViewById(R.id.tv_error);
        tv_error.setText(R.string.lib_square_question_my_join_empty_tips);
        TextView tv_reload = errorLayout.findViewById(R.id.tv_reload);
        tv_reload.setText(R.string.lib_square_question_to_join);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalStatus();
                openJoinPage();
            }
        });
        return errorLayout;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * questionList is created here and given to the adapter as its data set, so the adapter and
     * the result callbacks share one list. Each row's type picks its view holder; only the
     * question and advert types are registered.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        questionList = new QuestionListData();
        adapter = AdapterBuilder.create(this, new ViewTypeResolver() {
            @Override
            public int getViewType(int position) {
                return questionList.get(position).type;// 获取ViewHoder的类型
            }
        })
                .setData(questionList)// 数据集
                .registerViewHolder(QuestionListGroup.TYPE_QUESTION, QuestionListViewHolder.class)
                .registerViewHolder(QuestionListGroup.TYPE_ADVERT, QuestionListAdvertViewHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void setupTitleContainer(FrameLayout layout) {
    }

    /**
     * Moves the cursor forward before requesting, so the request asks for the page after the last
     * one loaded; the flag makes the result append.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        questionList.nextPage();
        requestList();
    }

    /**
     * Resets the cursor and clears any no-more-data mark left by a failed load-more, so paging can
     * start over. Old rows stay visible until the result arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        questionList.resetPage();
        setNoMoreData(false);
        requestList();
    }

    /**
     * Sends one request with the cursor state kept in questionList (page, last id, request time),
     * which the previous addData recorded. A new request object is made for each call.
     */
    private void requestList() {
        new JoinedQuestionRequest(this).request(
                this,
                questionList.getPage(),
                questionList.getLastId(),
                questionList.getRequestTime());
    }

    /**
     * A refresh result clears the rows before adding, a load-more result is appended, and addData
     * also stores lastID and requestTimestamp for the next request. Example: rows A, B shown; a
     * refresh returning C leaves C; a later load-more returning D gives C, D. A result with
     * neither flag set is still appended.
     */
    @Override
    public void onQuestionListLoaded(ArrayList<QuestionListGroup> pList, String lastID, long requestTimestamp) {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            questionList.clear();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }
        questionList.addData(pList, lastID, requestTimestamp);
        // Full rebind, since rows may have been both cleared and added.
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed refresh ends its spinner and shows the empty view. A failed load-more ends its
     * spinner and marks no more data, blocking further load-more until the next refresh. Rows
     * already shown are kept.
     */
    @Override
    public void onQuestionListFailed() {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showEmptyStatus();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }

    }

    /**
     * Handled exactly like onQuestionListFailed, so errors and failures look the same on screen.
     */
    @Override
    public void onQuestionListError() {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showEmptyStatus();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        super.onPageCreate(savedInstanceState);
    }

    @Override
    public void onPageRestore(Bundle savedInstanceState) {
        super.onPageRestore(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes to both actions; these strings must match the ones compared in
        // onReceiveAction.
        registerActions(
                "com.cyvaza.re.action.publish.question",
                "com.cyvaza.re.action.delete.question"
        );
    }

    /**
     * A publish action reloads the list through a refresh; a delete action reads the deleted
     * QuestionBean from the questionBean extra and removes rows with the same questionId.
     */
    @Override
    public void onReceiveAction(String action, Intent intent) {
        super.onReceiveAction(action, intent);
        if ("com.cyvaza.re.action.publish.question".equals(action)) {
            getRefreshLayout().autoRefresh();
        } else if ("com.cyvaza.re.action.delete.question".equals(action)) {
            QuestionBean question = (QuestionBean) intent.getSerializableExtra("questionBean");
            for (int i = 0; i < questionList.size(); i++) {
                // equals is called on the deleted question's id, so a row whose questionId is
                // null, as in a default QuestionBean, compares false instead of throwing.
                if (question.questionId.equals(questionList.get(i).question.questionId)) {
                    questionList.remove(i);
                    // Per-item notification, so only the removed row animates instead of a full
                    // rebind.
                    adapter.notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * Starts the join flow used by the empty view, handing this fragment, which implements
     * QuestionDetailListener, to the navigator.
     */
    private void openJoinPage() {
        new JoinQuestionNavigator(this).loadQuestion(this);
    }

    /**
     * Listener result: opens the detail page for the loaded id, boxing the from code so the extra
     * is stored as an Integer.
     */
    @Override
    public void onQuestionIdLoaded(String qid) {
        JumpBuilder.create("QuestionDetailActivity")
                .putExtra("qid", qid)
                .putExtra("from", Integer.valueOf(3))
                .go(this);
    }

    /**
     * Listener hooks mapped onto the template's loading indicator.
     */
    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }
}
