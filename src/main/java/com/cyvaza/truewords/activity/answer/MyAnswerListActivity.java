/*
 * Shows the current user's own answers in a list whose rows use a text view holder for type 0 and
 * an audio view holder for type 1. Rows come from the singleton MyAnswerDataSource, which is reset
 * in onCreate before MyAnswerPresenter starts the first load. Refresh, load-more and reload all go
 * back to the presenter, and clicks on answers go to AnswerListHelper. An empty page offers a
 * button leading to the shake-to-answer flow.
 */
package com.cyvaza.truewords.activity.answer;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.templates.list.list001.JY_TP_List001A;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.data.MyAnswerDataSource;
import com.cyvaza.truewords.activity.answer.presenter.MyAnswerPresenter;
import com.cyvaza.truewords.activity.answer.viewholders.MyAudioAnswersViewHolder;
import com.cyvaza.truewords.activity.answer.viewholders.MyTextAnswersViewHolder;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.helper.AnswerListHelper;
import com.cyvaza.ui.empty.EmptyPageBuilder;

/**
 * 我的回答列表页
 */
public class MyAnswerListActivity extends JY_TP_List001A {

    // 处理回答点击
    private AnswerListHelper answerListHelper;

    // 我的回答列表的Presenter
    private MyAnswerPresenter answerPresenter;

    @Override
    public void initListView() {
        setBannerTitleRes(R.string.jy_truewords_my_answers);
        // Item type 0 is bound to the text holder and type 1 to the audio holder, matching the
        // answer types used on the answer page.
        setListAdapter(new AnswerListAdapter(this, this)
                .setDataSource(MyAnswerDataSource.getInstance())
                .bindViewHolder(0, MyTextAnswersViewHolder.class)
                .bindViewHolder(1, MyAudioAnswersViewHolder.class)
                .setAdapterListener(new AnswerAdapterListener(this))
                .build());

        setEmptyPage(new EmptyPageBuilder()
                .setButtonText(getResString(R.string.jy_truewords_shake_to_answer))
                .setTipText(getResString(R.string.jy_truewords_my_answers_empty))
                .build(this, new AnswerEmptyListener(this))
        );

        // The loading view stays until the presenter's first load replaces it with data or the
        // empty page.
        showLoadingView();
    }

    @Override
    public void onLoadMore() {
        // Load-more and reload both call loadAnswers(true), while refresh calls
        // loadAnswers(false).
        answerPresenter.loadAnswers(true);
    }

    @Override
    public void onRefresh() {
        answerPresenter.loadAnswers(false);
    }

    @Override
    public void onReload() {
        answerPresenter.loadAnswers(true);
    }

    /**
     * 点击回答
     */
    public void onAnswerClick(TrueWordsBean item, int position) {
        answerListHelper.handleAnswerClick(item, position, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data source is a shared singleton, so it is reset here to keep rows from an earlier
        // visit out of the list.
        MyAnswerDataSource.getInstance().reset();
        answerListHelper = new AnswerListHelper();
        answerPresenter = new MyAnswerPresenter(this);
        answerPresenter.loadAnswers(false);
    }
}
