package com.cyvaza.truewords.activity.answer.presenter;

import com.cyvaza.truewords.activity.answer.MyAnswerListActivity;
import com.cyvaza.truewords.activity.answer.data.MyAnswerDataSource;
import com.cyvaza.truewords.helper.TrueWordsListLoader;

/** 我的回答（Api/TrueWords/myAnswers，新的在前）：more 时接着已有的取，否则从头取。 */
public class MyAnswerPresenter {

    private final MyAnswerListActivity page;

    public MyAnswerPresenter(MyAnswerListActivity page) {
        this.page = page;
    }

    public void loadAnswers(boolean more) {
        MyAnswerDataSource data = MyAnswerDataSource.getInstance();
        TrueWordsListLoader.load(page, "Api/TrueWords/myAnswers", null, data, more ? data.size() : 0, null);
    }
}
