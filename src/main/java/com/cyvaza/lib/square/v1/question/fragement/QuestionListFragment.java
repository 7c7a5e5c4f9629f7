package com.cyvaza.lib.square.v1.question.fragement;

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

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.RecommendQuestionsLoader;
import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.common.question.callback.QuestionListView;
import com.cyvaza.lib.square.common.question.constant.ConstantHolder;
import com.cyvaza.lib.square.common.question.list.QuestionListDataList;
import com.cyvaza.lib.square.common.question.viewholder.QuestionListAdvertViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.QuestionListViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

/**
 * 广场的问答页：推荐的提问列表，按页码、最后一条的 id 和起始时间分页；刷新替换列表，加载更多追加
 */
public class QuestionListFragment extends JYFFragmentListTemplate implements QuestionListView {

    private AdapterForFragment adapter;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private QuestionListDataList questionData;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.registerBroadcastActions(ConstantHolder.ACTION_POST_QUESTION, ConstantHolder.ACTION_DELETE_QUESTION);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        questionData = new QuestionListDataList();
        return adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getViewType(int i) {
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
        badNetView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContentPage();
                getRefreshLayout().autoRefresh();
            }
        });
        return badNetView;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, parent, false);
        ((TextView) emptyView.findViewById(R.id.tv_error)).setText(R.string.lib_square_question_list_empty_tips);
        TextView reload = (TextView) emptyView.findViewById(R.id.tv_reload);
        reload.setText(R.string.lib_square_question_list_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContentPage();
                getRefreshLayout().autoRefresh();
            }
        });
        return emptyView;
    }

    @Override
    public void initTopContainer(FrameLayout parent) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        questionData.nextPage();
        requestQuestionList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        questionData.resetPage();
        setNoMoreData(false);
        requestQuestionList();
    }

    private void requestQuestionList() {
        new RecommendQuestionsLoader(this).loadRecommendQuestions(this, questionData.getPage(),
                questionData.getCursor(), questionData.getLastId());
    }

    /** Takes out the row at this position (an advert the user closed). */
    public void removeItem(int position) {
        if (position >= 0 && position < questionData.size()) {
            questionData.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void showQuestionList(ArrayList<QuestionListGroup> data, String cursor, long cursortime) {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            questionData.clear();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }
        questionData.setPageData(data, cursor, cursortime);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFinish() {
        showListEmpty();
    }

    @Override
    public void showListEmpty() {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            if (questionData.size() == 0) {
                showEmptyPage();
            }
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if (ConstantHolder.ACTION_POST_QUESTION.equals(action)) {
            getRefreshLayout().autoRefresh();
        } else if (ConstantHolder.ACTION_DELETE_QUESTION.equals(action)) {
            QuestionBean question = (QuestionBean) intent.getSerializableExtra("questionBean");
            for (int i = questionData.size() - 1; i >= 0; i--) {
                if (questionData.get(i).question != null && questionData.get(i).question.qid.equals(question.qid)) {
                    removeItem(i);
                }
            }
        }
    }
}
