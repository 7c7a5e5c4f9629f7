package com.cyvaza.truewords.activity.question.presenter;

import com.cyvaza.truewords.activity.question.MyQuestionsListActivity;
import com.cyvaza.truewords.activity.question.cache.MyQuestionDataManager;
import com.cyvaza.truewords.helper.TrueWordsListLoader;

/** 我的问题（Api/TrueWords/myQuestions，新的在前）：刷新时从头取，否则接着已有的取。 */
public class QuestionListPresenter {

    private final MyQuestionsListActivity page;

    public QuestionListPresenter(MyQuestionsListActivity page) {
        this.page = page;
    }

    public void loadList(boolean refresh) {
        MyQuestionDataManager data = MyQuestionDataManager.getInstance();
        TrueWordsListLoader.load(page, "Api/TrueWords/myQuestions", null, data, refresh ? 0 : data.size(), null);
    }
}
