package com.cyvaza.truewords.activity.question.cache;

import com.cyvaza.truewords.bean.TrueWordsBean;

import java.util.ArrayList;

/** 我的一个问题的回答列表，第一行是问题本身（Api/TrueWords/questionAnswers） */
public class QuestionDetailDataManager extends ArrayList<TrueWordsBean> {

    private static final QuestionDetailDataManager INSTANCE = new QuestionDetailDataManager();

    public static QuestionDetailDataManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        clear();
    }

    public void addItem(int position, TrueWordsBean bean) {
        add(position, bean);
    }
}
