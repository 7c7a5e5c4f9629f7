/*
 * Shows a paged list of published questions, with question and advert rows in one RecyclerView
 * supplied by the list template. onRefresh and onLoadMore set a mode flag, move the cursor in
 * QuestionListData and send a request. The result callbacks use that flag to replace or append
 * rows and end the right spinner. A publish action triggers a refresh, and a delete action removes
 * matching question rows, switching to the empty view once none are left. The empty view links to
 * the publish page.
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
import com.cyvaza.lib.square.question.data.QuestionListData;
import com.cyvaza.lib.square.question.bean.QuestionBean;
import com.cyvaza.lib.square.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.question.presenter.PublishedQuestionRequest;
import com.cyvaza.lib.square.question.viewholder.QuestionListAdvertViewHolder;
import com.cyvaza.lib.square.question.viewholder.QuestionListViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

public class MyPublishQuestionFragment extends JYFFragmentListTemplate implements QuestionListCallback {


    /**
     * Mode flags, set before each request and cleared by the result callback; refresh is checked
     * first, so with both set a result counts as a refresh.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Created in createAdapter, so it is null before the template builds the adapter;
     * onReceiveAction checks for that.
     */
    private QuestionListData questionList;
    private AdapterForFragment adapter;
    /**
     * Network error view, inflated without attaching so the status layout owns it; its button
     * restores the list view and starts the layout's refresh.
     */
    @Override
    public View createNetErrorView(PageStatusLayout layout) {
        View badNetLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, layout, false);
        TextView tv_reload = badNetLayout.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return badNetLayout;
    }

    /**
     * Empty view for a user with no published questions. Its button opens the publish page without
     * calling showNormalStatus; onRefresh does that, so a refresh, such as the one a publish
     * action starts, clears this view.
     */
    @Override
    public View createEmptyView(PageStatusLayout layout) {
        View errorLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, layout, false);
        TextView tv_error = errorLayout.findViewById(R.id.tv_error);
        tv_error.setText(R.string.lib_square_question_my_launch_empty_tips);
        TextView tv_reload = errorLayout.findViewById(R.id.tv_reload);
        tv_reload.setText(R.string.lib_square_question_to_launch);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转去发布问题提问页
                JumpBuilder.create("PublishQuestionActivity").go(MyPublishQuestionFragment.this);
            }
        });
        return errorLayout;
    }

    @Override
    public void setupTitleContainer(FrameLayout layout) {

    }

    /**
     * Moves the cursor forward first, so the request fetches the next page; the flag makes the
     * result append.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        questionList.nextPage();
        requestList();
    }

    /**
     * Clears any empty view left by an earlier failed refresh, then resets the cursor and the
     * no-more-data mark so paging can start over; old rows stay until the result arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        showNormalStatus();
        isRefreshing = true;
        questionList.resetPage();
        setNoMoreData(false);
        requestList();

    }

    /**
     * One request per call, carrying the page, last id and request time that the last addData
     * stored in questionList.
     */
    private void requestList() {
        new PublishedQuestionRequest(this).request(
                this,
                questionList.getPage(),
                questionList.getLastId(),
                questionList.getRequestTime());
    }

    /**
     * A refresh result clears old rows before adding, a load-more result is appended, and addData
     * keeps lastID and requestTimestamp for the next request. Example: rows P, Q shown; refresh
     * returns R, leaving R; load-more returns S, giving R, S.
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
        adapter.notifyDataSetChanged();
    }

    /**
     * Refresh failure ends its spinner and shows the empty view; load-more failure ends its
     * spinner and marks no more data until the next refresh. Shown rows are kept.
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
     * Same handling as onQuestionListFailed.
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
        // These action strings must match the ones compared in onReceiveAction.
        registerActions("com.cyvaza.re.action.publish.question",
                "com.cyvaza.re.action.delete.question"
        );
    }

    /**
     * Publish reloads through a refresh; delete reads the removed QuestionBean from the
     * questionBean extra and drops question rows with its questionId.
     */
    @Override
    public void onReceiveAction(String action, Intent intent) {
        super.onReceiveAction(action, intent);
        if ("com.cyvaza.re.action.publish.question".equals(action)) {
            getRefreshLayout().autoRefresh();
        } else if ("com.cyvaza.re.action.delete.question".equals(action)) {
            QuestionBean question = (QuestionBean) intent.getSerializableExtra("questionBean");
            // Guards against an action arriving before createAdapter has created the list.
            if (questionList != null) {
                for (int i = 0; i < questionList.size(); i++) {
                    if (questionList.get(i) != null) {
                        // Only question rows are compared, because the check calls equals on the
                        // row's own id, which is null in a default QuestionBean such as an advert
                        // row may carry.
                        if (questionList.get(i).type == QuestionListGroup.TYPE_QUESTION) { // 类型是问题时,处理删除
                            if (questionList.get(i).question.questionId.equals(question.questionId)) {
                                questionList.remove(i);
                                // Per-item notification, so only the removed row animates.
                                adapter.notifyItemRemoved(i);
                            }
                        }
                    }
                }
                // Nothing left after removal: switch to the empty view, whose button leads to
                // publishing.
                if (questionList.size() == 0) {
                    showEmptyStatus();
                }
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // questionList is created here and set as the adapter's data set, so adapter and callbacks
        // share one list; each row's type picks one of the two registered view holders.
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

}
