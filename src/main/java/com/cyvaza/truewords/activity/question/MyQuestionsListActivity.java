/*
 * Lists the user's own questions. The adapter reads rows from the MyQuestionDataManager singleton
 * with one view type, MyQuestionViewHolder, and every load goes to QuestionListPresenter. An empty
 * list shows a page whose button is handled by MyQuestionsListener.
 */
package com.cyvaza.truewords.activity.question;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.templates.list.list001.JY_TP_List001A;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.cache.MyQuestionDataManager;
import com.cyvaza.truewords.activity.question.presenter.QuestionListPresenter;
import com.cyvaza.truewords.activity.question.viewholders.MyQuestionViewHolder;
import com.cyvaza.ui.empty.EmptyPageBuilder;

public class MyQuestionsListActivity extends JY_TP_List001A {

    private QuestionListPresenter presenter;

    @Override
    public void initListViews() {
        setPageTitle(R.string.jy_truewords_my_questions);
        setListAdapter(new MyQuestionsAdapter(this, this).setDataSource(MyQuestionDataManager.getInstance()).addViewHolder(0, MyQuestionViewHolder.class).build());
        setEmptyPage(new EmptyPageBuilder().setButtonText(getResString(R.string.jy_truewords_my_questions_toquestion)).setTipText(getResString(R.string.jy_truewords_my_questions_list_empty)).setIconRes(R.drawable.jy_truewords_empty_icon).build(this, new MyQuestionsListener(this)));
        setupListView();
    }

    @Override
    public void onRefreshList() {
        // Refresh and reload pass true, and load more passes false.
        this.presenter.loadList(true);
    }

    @Override
    public void onLoadMoreList() {
        this.presenter.loadList(false);
    }

    @Override
    public void onReloadList() {
        this.presenter.loadList(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton is reset before the first load so rows from an earlier visit don't mix
        // with the new list. That first load passes false, like load more.
        MyQuestionDataManager.getInstance().reset();
        this.presenter = new QuestionListPresenter(this);
        this.presenter.loadList(false);
    }
}
