package com.cyvaza.truewords.activity.question.presenter;

import com.cyvaza.truewords.activity.question.MyQuestionsDetailsListActivity;
import com.cyvaza.truewords.activity.question.cache.QuestionDetailDataManager;
import com.cyvaza.truewords.helper.TrueWordsListLoader;

/**
 * 我的一个问题收到的回答（Api/TrueWords/questionAnswers）：刷新时从头取，问题本身放在第一行；
 * 否则接着已有的回答取（第一行不算）。
 */
public class QuestionDetailPresenter {

    private final MyQuestionsDetailsListActivity page;

    public QuestionDetailPresenter(MyQuestionsDetailsListActivity page) {
        this.page = page;
    }

    public void loadDetail(String questionId, boolean refresh) {
        QuestionDetailDataManager data = QuestionDetailDataManager.getInstance();
        int offset = refresh || data.isEmpty() ? 0 : data.size() - 1;
        TrueWordsListLoader.load(page, "Api/TrueWords/questionAnswers", questionId, data, offset, page::addQuestionToList);
    }
}
